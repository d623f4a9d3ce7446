/*
 * Shows one news article in a bridge web view and overlays native video and audio players on it.
 * onCreate reads the launch bundle and configuration, lets the subclass build its views, registers
 * the JS bridge and the event bus, restores the stored night style, and then asks the presenter
 * for the detail data. The presenter answers through showSuccessPage, which merges praise counts
 * and sets up the bottom bar, and loadWebData, which either pushes JSON into an already loaded
 * page or fills the HTML template and loads it. Calls from page script reach
 * NewsDetailJsInterface, which opens images, votes and links, or places player views at
 * coordinates the page reports; later orientation and scroll changes move those views.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.animation.transfer.ActivityTransferUtil;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.callbacks.IBaiduSpeechListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.ILikeQuickCommentListener;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.callbacks.INewsDetailJSCallback;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.presenter.NewsDetailH5MarkUtil;
import com.zenbefen.android.factory.presenter.NewsDetailPresenter;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.simpleutil.NewsDetailApiUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailBDReadUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailBridgeUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailSimpleUtil;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.BrightnessPopWindow;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.NewsRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.X5FontPopWindow;
import com.zenbefen.android.factory.util.X5FontPopWindowStyle2;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.WebViewUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.INewsDetailView;
import com.zenbefen.android.factory.views.NewAudioViewLayout;
import com.zenbefen.android.factory.views.NewAudioViewStyle1Layout;
import com.zenbefen.android.factory.views.NewAudioViewStyle2Layout;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.ObservableX5WebView;
import com.zenbefen.android.factory.views.jswebview.HogeBridgeWebViewClient;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 新闻详情
 */
public abstract class NewsDetailSimpleBaseActivity extends BaseSimpleActivity implements INewsDetailView, ObservableX5WebView.OnScrollChangedListener {

    /**
     * Built in onCreate with the activity and its sign. It performs the share, comment, favorite,
     * font-size, night-style and statistics actions that the listeners below delegate to.
     */
    protected NewsDetailSimpleUtil mNewsDetailSimpleUtil;
    private NewAudioViewLayout mAudioViewLayout; // 音频
    /**
     * Created lazily by initVideoView. It is reset to null by back() in portrait, by onPause when
     * finishing and by onDestroy, so code outside the player's own callbacks checks it before use.
     */
    protected VideoPlayerBase mVideoViewLayout;

    protected String newsId; //新闻ID
    /**
     * Assigned only in showSuccessPage, so it stays null until the detail data arrives;
     * onRightMenuAction and checkComment test for null, while the like, support, play-bean and
     * link handlers dereference it directly.
     */
    protected NewsDetailBean bean;
    protected SimpleBridgeWebView mWebView;
    protected NewsDetailBottomBaseView detailBottomView;
    protected NewsDetailBDReadUtil mNewsDetailBDReadUtil;

    protected ImageView moreImg;//右上角更多
    /**
     * Menu ids passed to actionBar.addMenu and dispatched again in onMenuClick; other ids fall
     * through to the base class.
     */
    protected static final int MENU_RIGHT = 11;
    private static final int MENU_READ = 51;
    private View mContentView;
    protected AbsoluteLayout audioContainer;
    /**
     * Saved before the video goes full screen and written back by updatePortraitVideo, so the
     * article returns to where the reader was.
     */
    private int mCurrentPoint;// 全屏播放的时候,记录当前滚动的位置

    /**
     * Pixel rectangle of the most recent inline overlay: the page's dp values multiplied by
     * Variable.DESITY. Video and audio share these fields, so placing one overwrites the other's
     * rectangle; updatePortraitVideo and onScrollChanged read them.
     */
    private int x, y, ratioWidth, ratioHeight;
    // 图片是否加载成功
    private Map<String, Boolean> isSuccessLoadImageMap;

    protected String statiticsPreAction;


    // 夜间模式
    protected boolean isNightStyle;
    public ImageView img;

    protected NewsDetailPresenter mNewsDetailPresenter;
    protected ItemBaseBean itemBaseBean;

    /**
     * Used as the replacement for {appDIYSystem} in the template and as the base URL in
     * loadDataWithBaseURL, so relative asset references in the template resolve against the
     * bundled files.
     */
    protected String LOCAL_PATH = "file:///android_asset/newstemplate";
    private NewsDetailJsInterface jsInterface;
    /**
     * Matches placeholders such as {##content##}; group 1 captures the name made of word
     * characters, slashes and dots, and the lazy quantifier keeps two adjacent placeholders apart.
     */
    protected Pattern pattern = Pattern.compile("\\{##([\\w/.]+?)##\\}");

    private String showZan;
    protected boolean shareFollowIsComment;
    private int navbarHeight = 0;
    /**
     * Created when the activity object is constructed on the main thread, so every Runnable posted
     * to it runs on the UI thread.
     */
    protected Handler handler = new Handler();
    /**
     * Delay in ms before the audio seek bar appears. openAudioUrl sets 3000 for a fresh tap, and
     * the page-finish restore sets 300; it starts at 0.
     */
    private long seekbar_show = 0;
    /**
     * Gates the one-second audio poller: addAudioView sets it true when it starts polling five
     * seconds after adding the view, and refreshAudio clears it once playback stops, after which
     * ticks do nothing until the executor is released.
     */
    private boolean isRefresh = true;
    private String audio_url, audio_title, audio_duration, audio_state;
    private int audio_progess;
    /**
     * Last position string the page reported for the audio block; onPageFinished uses it to put
     * the player back, and an empty value skips the restore.
     */
    private String postion = null;
    private ScheduledExecutorService audioClickService;
    /**
     * Assigned in initAudioView, so it is null until an audio view exists; the restore in
     * onPageFinished only runs when mAudioViewLayout is non-null, which keeps this dereference
     * valid there.
     */
    protected AudioSharedPreference audioSharedPreference = null;// 本地保存的音频参数

    /**
     * Detail JSON after praise merging and keyword clearing; loadWebData wraps it as {"detail":
     * ...} for the page.
     */
    protected String responseData;
    /**
     * Despite the name, holds the template's HTML markup; loadWebData replaces its placeholders in
     * place and loads it as data.
     */
    protected String htmlUrl;


    /**
     * When non-null, its detail_url takes precedence over the global API map in getDetailData, and
     * it is also passed to the comment-count URL builder.
     */
    protected Map<String, String> detail_api_data;//详情接口配置

    protected boolean ofVod;// 是否视频新闻
    private String hgOutlink; //跳转URL
    private String moduleId;

    protected int fontSize;// 字体大小
    private String platformType;// 平台类型


    /**
     * Decides the loading mode in loadWebData: true injects data through page JS functions, false
     * fills the HTML template and loads it.
     */
    protected boolean isNet;//数据是否来自网络

    protected int newsAudioStyle;
    protected int readNewsStyle; //是否开启语音

    /**
     * Whether the local praise table already holds this article; it is read from the database in
     * showSuccessPage and again after each like.
     */
    protected boolean praiseStatus;

    private String sign_draft;
    private ArrayList items;
    private String daftDigg;// 草稿开启点赞 0关闭 1开启
    private String daftKeywordsSearch;// 草稿开启关键字理解 1开启 其他key值关闭
    private String moduleSignForApi;
    protected NewsDetailBridgeUtil mBridgeUtil;


    /**
     * The order here matters. Bundle data must come before module data, which needs
     * moduleSignForApi. initView must come before the bridge util, which takes mWebView, and the
     * bridge must come before initReadNewsService, which registers a speech listener on it. The
     * data request goes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id comes from the subclass; it is inflated without a parent and handed to the
        // base class.
        mContentView = mLayoutInflater.inflate(getResId(), null);
        setContentView(mContentView, true);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#ffffff"));
        mNewsDetailSimpleUtil = new NewsDetailSimpleUtil(mActivity, sign);
        getBundleData();
        initModuleData();
        initView();
        // mWebView has to be assigned by the subclass's initView at this point, because the bridge
        // registers its handlers on it right away.
        mBridgeUtil = new NewsDetailBridgeUtil(this, mWebView, sign, fdb, platformType);
        mBridgeUtil.registerHandler();
        initReadNewsService();
        mBridgeUtil.setQuickCommentListener(new ILikeQuickCommentListener() {
            @Override
            public void onLike() {
                setLikeQuickComment(true);
            }
        });
        addRightMenu();
        EventUtil.getInstance().register(this);

        // The template name comes from the subclass; the resulting markup is filled later in
        // loadWebData.
        htmlUrl = mNewsDetailSimpleUtil.getHtmlUrl(getTemplate());
        mNewsDetailSimpleUtil.setParams(hgOutlink, moduleId, statiticsPreAction);
        mNewsDetailSimpleUtil.setItemBaseBean(itemBaseBean);
        navbarHeight = Util.getNavigationBarHeight(mContext);
        // Night style is restored from the database record keyed "myStyleUrl"; the value "1" means
        // night, and the news_change_nightmode event handler writes it.
        DBDetailBean bean = Util.find(fdb, DBDetailBean.class, "myStyleUrl");
        if (bean != null) {
            if (bean.getData().equals("1")) {
                isNightStyle = true;
                detailBottomView.changeStyle(isNightStyle);
                // 替换actionBar背景颜色
                actionBar.setBackgroundResource(R.drawable.night_bg_color);
                actionBar.setTitleColor(0xff999999);
                mRequestLayout.setBackgroundResource(R.drawable.night_bg_color);
                mLoadingFailureLayout.setBackgroundResource(R.drawable.night_bg_color);
                ((ViewGroup) mWebView.getParent()).setBackgroundColor(0xff333333);
            }
        }

        // getDetailData calls mNewsDetailPresenter, which setView creates, so setView must already
        // have run during initView.
        getDetailData();
    }

    protected abstract void initView();

    protected abstract int getResId();

    protected abstract String getTemplate();

    /**
     * Sets up speech reading only for a non-zero readNewsStyle and routes the bridge's start,
     * pause and resume speech calls to the read util.
     */
    protected void initReadNewsService() {
        if (readNewsStyle != 0) {
            mNewsDetailBDReadUtil = new NewsDetailBDReadUtil(mContext);
            mNewsDetailBDReadUtil.initReadNewsService(sign, readNewsStyle);
            mBridgeUtil.setSpeechListener(new IBaiduSpeechListener() {

                @Override
                public void start() {
                    // Reads the current bean, which is still null if the page asks for speech
                    // before the detail data has arrived.
                    mNewsDetailBDReadUtil.setReadContentWithoutFloat(bean);
                }

                @Override
                public void pause() {
                    mNewsDetailBDReadUtil.pause();
                }

                @Override
                public void resume() {
                    mNewsDetailBDReadUtil.resume();
                }


            });
        }
    }


    /**
     * When a bundle is present, the values come from it and sign_draft is saved to preferences.
     * Without a bundle, only the id is read from the intent and sign_draft falls back to the last
     * saved value.
     */
    protected void getBundleData() {
        if (bundle != null) {
            newsId = bundle.getString("id");
            items = bundle.getParcelableArrayList("list");
            platformType = bundle.getString("platformType");
            sign_draft = bundle.getString("sign_of_draft");
            mSharedPreferenceService.put("sign_draft", sign_draft);
            moduleSignForApi = bundle.getString("moduleSignForApi");
            statiticsPreAction = bundle.getString("Statitics_Action_Name");
            itemBaseBean = (ItemBaseBean) bundle.getSerializable("itemBaseBean");
        } else {
            newsId = getIntent().getStringExtra("id");
            sign_draft = mSharedPreferenceService.get("sign_draft", "");
        }

        // ofVod is read here, so a subclass has to set it before this runs; otherwise the news
        // link and module id are used.
        if (ofVod) { // 视频新闻详情
            hgOutlink = "vod/VideoDetail";
            moduleId = "video";
        } else {
            hgOutlink = "news/NewsDetail";
            moduleId = "news";
        }
    }

    protected void initModuleData() {

        // detail_api_data is only filled when a module sign was passed in and that module has
        // config; otherwise it stays null and the global API map is used.
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> module_data = ConfigureUtils.getModuleData(moduleSignForApi);
            detail_api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        }

        daftKeywordsSearch = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftKeywordsSearch", "");
        showZan = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraise", "0");
        daftDigg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "0");
        readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "2"));
        // The configured value read just above is replaced with 0, so initReadNewsService and
        // addSpeechMenu skip speech setup unless a subclass changes readNewsStyle before they run.
        readNewsStyle = 0;

        // When "1", the share entry depends on the article's comment flag: the top share menu is
        // only added from showSuccessPage, and the page is told to show or hide its share control.
        shareFollowIsComment = TextUtils.equals("1", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareFollowIsComment", "0"));
        newsAudioStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newsAudioStyle", "0"));
    }

    /**
     * Also called from setChangeNightMode, so switching back to day mode restores the base class's
     * action bar colors.
     */
    @Override
    protected void initActionBarColor() {
        if (isNightStyle) {
            actionBar.setBackgroundResource(R.drawable.night_bg_color);
            actionBar.setTitleColor(0xff999999);
        } else {
            super.initActionBarColor();
        }
    }

    /**
     * By default the share button is added only when sharing is not tied to comments;
     * showSuccessPage may add it later.
     */
    protected void addRightMenu() {
        addShareMenu(false);
    }

    /**
     * Adds the read-aloud button only when speech is enabled; mNewsDetailBDReadUtil must already
     * exist from initReadNewsService.
     */
    protected void addSpeechMenu() {
        if (readNewsStyle != 0) {
            img = new ImageView(mContext);
            img.setPadding(0, Util.toDip(10), Util.toDip(0), Util.toDip(10));
            mNewsDetailBDReadUtil.setReadFlag(img, newsId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.toDip(44));
            img.setLayoutParams(lp);
            actionBar.addMenu(MENU_READ, img, false);
        }
    }

    /**
     * realAdd forces the button in; with false, it is added only when shareFollowIsComment is off.
     * Each call that passes the test builds a new button and container.
     */
    protected void addShareMenu(boolean realAdd) {
        if (realAdd || !shareFollowIsComment) {
            moreImg = new ImageView(mContext);
            ThemeUtil.setImageResource(mContext, moreImg, R.drawable.content_6_more_2x);
            FrameLayout imgContainer = new FrameLayout(mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            imgContainer.addView(moreImg, params);

            // 45 dp wide, full bar height, with a 10 dp right margin; the icon is centered inside
            // the frame.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(45), ViewGroup.LayoutParams.MATCH_PARENT);
            lp.rightMargin = Util.toDip(10);
            imgContainer.setLayoutParams(lp);
            actionBar.addMenu(MENU_RIGHT, imgContainer, false);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case MENU_RIGHT:
                onRightMenuAction();
                break;
            case MENU_READ:
                // Hands the read button to the read util so it can toggle reading for the current
                // article.
                mNewsDetailBDReadUtil.setReadContent(img, bean, newsId, getFragmentManager());
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    /**
     * Ignored until the detail data has loaded, because the share page needs the bean.
     */
    protected void onRightMenuAction() {
        if (bean != null) {
            mNewsDetailSimpleUtil.goShareActivity(sign, bean, newsId, false, getShareBundle());
        }
    }

    /**
     * Must be called by the subclass once mWebView and detailBottomView exist. It configures the
     * web view, creates the presenter and the image-success map, and wires the page-finished and
     * bottom-bar callbacks.
     */
    protected void setView() {

        jsInterface = new NewsDetailJsInterface();
        // A zero color plus zero alpha leaves the web view transparent, so the parent's day or
        // night background shows through.
        mWebView.setBackgroundColor(0);
        mWebView.getBackground().setAlpha(0);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Exposes jsInterface to page script as the global object news; only its
        // @JavascriptInterface methods can be called from JS.
        mWebView.addJavascriptInterface(jsInterface, "news");

        // Scroll tracking only works when the web view is the observable type; the empty catch
        // keeps setup going if that check or cast fails.
        try {
            if (mWebView instanceof ObservableX5WebView) {
                ((ObservableX5WebView) mWebView).setOnScrollChangedListener(this);
            }
        } catch (Exception | Error e) {
        }

        mNewsDetailPresenter = new NewsDetailPresenter(this, this);
        isSuccessLoadImageMap = new HashMap<>();
        mWebView.setBridgeWebViewClient(new HogeBridgeWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url, boolean defaultResult) {
                // Always returns true, so the web view does not follow navigations started by the
                // page.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Shows the content only after the page has finished, then applies font size,
                // starts image loading and records the click statistic.
                showContentView(true, mWebView);
                // Reads the saved font size and applies it to the page through newsDetailCallBack,
                // which also updates the fontSize field.
                fontSize = mNewsDetailSimpleUtil.getTextSize(mSharedPreferenceService, newsDetailCallBack);
                mNewsDetailPresenter.startLoadImg();
                mNewsDetailSimpleUtil.onStatiticsAction(bean, String.valueOf(StatsEventType.click));
                if (isNightStyle) {
                    mNewsDetailSimpleUtil.setNightStyle(mWebView, isNightStyle);
                    mNewsDetailSimpleUtil.setNightMode(isNightStyle);
                }
                if (shareFollowIsComment) {
                    // The comment flag is written into the script as a raw literal, so it must
                    // already be valid JS, such as 0 or 1.
                    mWebView.loadUrl("javascript:setShareVisibility(" + bean.getIsComment() + ")");
                }
                onPageFinish();
                // Restores the audio player 500 ms after a reload, but only when an audio view
                // already exists. The saved state "playing" or "play" re-adds it as playing with
                // the stored progress, "pause" re-adds it paused, and any other state leaves it
                // out.
                if (mAudioViewLayout != null) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (TextUtils.isEmpty(postion))
                                return;
                            // A short delay so the restored player shows its seek bar almost at
                            // once, unlike the 3000 ms used for a fresh tap.
                            seekbar_show = 300;
                            audio_state = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_STATE, "");
                            if (TextUtils.equals(audio_state, "playing") || TextUtils.equals(audio_state, "play")) {
                                audio_progess = audioSharedPreference.getInt(NewAudioViewLayout.AUDIO_PROGRESS, 0);
                                addAudioView(postion);
                                mAudioViewLayout.setState("playing");
                            } else if (TextUtils.equals(audio_state, "pause")) {
                                addAudioView(postion);
                                mAudioViewLayout.setState("pause");
                            }
                        }
                    }, 500);
                }
            }
        });
        // The bottom bar reads its settings from module_data; its buttons call back into the
        // listener below.
        detailBottomView.setModuleData(module_data);
        detailBottomView.setCallBackListener(new MixBottomLayoutListener() {

            @Override
            public void onShareAction() {
                // The bottom share uses getBottomShareBundle, which is null by default, while the
                // top menu uses getShareBundle.
                mNewsDetailSimpleUtil.goShareActivity(sign, bean, newsId, false, getBottomShareBundle());
            }

            @Override
            public void onCommentAction() {
                mNewsDetailSimpleUtil.goCommentActivity(sign, bean, newsId, moduleSignForApi, true);
            }

            @Override
            public void onDownloadPicAction() {
            }

            @Override
            public void goCommentList() {
                // 进评论列表
                mNewsDetailSimpleUtil.goCommentActivity(sign, bean, newsId, moduleSignForApi, false);
            }

            @Override
            public void onFaverAction() {
                // Toggles the favorite through the util; the result comes back through
                // newsDetailCallBack.setFavor.
                mNewsDetailSimpleUtil.onStoreAction(fdb, bean, newsId, newsDetailCallBack);
            }

            @Override
            public void onDanmuAction(boolean isInput) {
            }

            @Override
            public void onSupportAction() {
                onSupportActionHandle();
            }

            @Override
            public void onBackAction() {

                goBack();

            }

            @Override
            public void onLikeQuickCommentAction() {
                setLikeQuickComment(false);
            }
        });
    }

    /**
     * 点赞
     *
     * @param isFromJSLikeButton isFromJSLikeButton
     */
    private void setLikeQuickComment(boolean isFromJSLikeButton) {
        // With an empty quick-comment text, nothing happens. Otherwise, when the article is not
        // yet praised, a quick comment is posted only if a user token exists. A like from the
        // native bar also praises and refreshes the page's like state, while a like from the
        // page's own button skips that.
        String context = mNewsDetailSimpleUtil.getQuickCommentContext();
        if (!TextUtils.isEmpty(context)) {
            if (!praiseStatus) {
                if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    mNewsDetailSimpleUtil.goQuickComment(bean, newsId, context, platformType);
                }
                if (!isFromJSLikeButton) {
                    mNewsDetailSimpleUtil.goPraise(bean);
                    //更新网页点赞UI
                    mWebView.loadUrl("javascript:newsZanStatus()");
                }
            }
            // The hook receives the praise status from before this like; praiseStatus is refreshed
            // from the local database only afterwards.
            onLikeQuickCommentActn(context, praiseStatus);
            praiseStatus = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
        }
    }

    protected void onLikeQuickCommentActn(String commentContext, boolean isPraise) {

    }

    /**
     * Last known praise count as a string, seeded in showSuccessPage and increased by
     * onSupportActionHandle.
     */
    private String currentSupportNum = "0";

    /**
     * Does nothing when the local table already marks the article as praised. Otherwise, the new
     * count is the larger of the stored local count and currentSupportNum, plus one. Example:
     * local "12", current "10" gives max 12, so "13" is saved and passed to onSupport. With no
     * local value and current "0", the result is "1".
     */
    private void onSupportActionHandle() {
        boolean prais_state = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
        if (!prais_state) {
            int netInt;
            int localInt;
            int MaxNum;
            DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
            String localNum = null;
            if (null != praiseBean) {
                localNum = praiseBean.getPraiseNum();
            }
            // Uses a separate util instance only to build the statistics bean; if that bean is
            // null, no praise is stored and onSupport is not called.
            NewsDetailSimpleUtil formDetailUtil = new NewsDetailSimpleUtil(this, sign);
            CloudStatisticsShareBean statisticsShareBean = formDetailUtil.getCloudStatiticsBean(bean);
            if (null != statisticsShareBean) {
                if (!TextUtils.isEmpty(localNum)) {
                    localInt = ConvertUtils.toInt(localNum);
                    netInt = ConvertUtils.toInt(currentSupportNum);
                    MaxNum = Math.max(localInt, netInt);
                } else {
                    MaxNum = ConvertUtils.toInt(currentSupportNum);
                }
                // The pre-increment adds the new praise before the count is converted back to a
                // string.
                currentSupportNum = ConvertUtils.toString(++MaxNum);
                statisticsShareBean.setPraise_num(currentSupportNum);
                CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, statisticsShareBean);
                onSupport(true, false, currentSupportNum);
            }
        }
    }


    /**
     * Hook for subclasses, reached through newsDetailCallBack.setFavor after a favorite check or
     * toggle.
     */
    protected void onFavorAction(boolean isFavor) {

    }

    /**
     * Hook for subclasses. isInitNum is true for the initial count from showSuccessPage, and
     * isClick is true after a local praise.
     */
    protected void onSupport(Boolean isClick, Boolean isInitNum, String num) {

    }

    /**
     * Flags for the options shown on the share page opened from the top menu.
     */
    protected Bundle getShareBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCopyLink", true);
        bundle.putBoolean("showCollection", true);
        bundle.putBoolean("showBrightness", true);
        bundle.putBoolean("showNightMode", true);
        bundle.putBoolean("showFont", true);
        bundle.putBoolean("showNewReport", true);
        bundle.putBoolean("showFuncMenu", true);
        return bundle;
    }

    protected Bundle getBottomShareBundle() {
        // Returning null gives the bottom-bar share page no extra option flags.
        return null;
    }

    /**
     * 设置夜间模式
     */
    protected void setChangeNightMode(final boolean nightStyle, boolean changeWeb) {
        // A call with the current value does nothing, so repeated events do not repaint. changeWeb
        // is false when the page has already switched itself, which leaves only the native views
        // to update.
        if (isNightStyle != nightStyle) {
            isNightStyle = nightStyle;
            if (changeWeb) {
                mNewsDetailSimpleUtil.setNightStyle(mWebView, nightStyle);
            }
            mNewsDetailSimpleUtil.setNightMode(nightStyle);
            detailBottomView.changeStyle(nightStyle);
            initActionBarColor();
            // Night uses the night drawable and a gray web view parent; day resets the loading
            // layouts to a light gray and clears the parent background.
            if (nightStyle) {
                mRequestLayout.setBackgroundResource(R.drawable.night_bg_color);
                mLoadingFailureLayout.setBackgroundResource(R.drawable.night_bg_color);
                ((ViewGroup) mWebView.getParent()).setBackgroundColor(0xff999999);
            } else {
                mRequestLayout.setBackgroundColor(0xfff9f9f9);
                mLoadingFailureLayout.setBackgroundColor(0xfff9f9f9);
                ((ViewGroup) mWebView.getParent()).setBackgroundColor(0);
            }
        }
    }

    /**
     * The URL comes from the module API config first, then the global plus or default endpoint.
     * The id is appended with "&", so the configured URL is expected to contain a query already;
     * for example, id 123 adds "&id=123".
     */
    protected void getDetailData() {
        String url;
        if (detail_api_data != null) {
            url = ConfigureUtils.getUrl(detail_api_data, "detail_url");
            url = url + "&id=" + newsId;
        } else if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus");
            url = url + "&id=" + newsId;
        } else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url");
            url = url + "&id=" + newsId;
        }


        mNewsDetailPresenter.getDetailData(url);
    }

    /**
     * Skipped until the bean is loaded; the count arrives later through setCommentCount.
     */
    protected void checkComment() {
        if (bean != null) {
            String url = NewsDetailApiUtil.getCommentCountUrl(detail_api_data, platformType);
            mNewsDetailPresenter.getCommentCount(url, bean, newsId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so counts changed on the comment page show up after returning.
        checkComment();
        String collectId;
        // The favorite lookup uses the list item's info id when one is present, and the news id
        // otherwise.
        if (itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId())) {
            collectId = itemBaseBean.getInfoId();
        } else {
            collectId = newsId;
        }
        mNewsDetailSimpleUtil.checkFavorite(collectId, fdb, newsDetailCallBack);
        // Video and web view lifecycle calls are forwarded only when those objects exist.
        if (mVideoViewLayout != null)
            mVideoViewLayout.onResume();
        if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
            mBridgeUtil.getWebViewLifeCycle().onResume();
        }
    }

    /**
     * Called by the presenter with the parsed detail. isNet is stored first because loadWebData,
     * called afterwards, depends on it.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void showSuccessPage(JSONObject jsonObject, NewsDetailBean bean, boolean isNet) {
        try {
            this.isNet = isNet;
            // Keywords are blanked unless the draft keyword setting is exactly "1", so the page
            // gets no keyword links.
            if (!"1".equals(daftKeywordsSearch)) {
                jsonObject.put("keywords", "");
            }


            // The server count and the local praise record are merged by taking the larger value.
            // Example: server 5 and local 8 give 8, written into both the JSON and the bean.
            String praise_num = jsonObject.optString("praise_num");
            int praiseNum = ConvertUtils.toInt(praise_num);
            DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());

            if (null != praiseBean) {
                int value = ConvertUtils.toInt(praiseBean.getPraiseNum());
                praiseNum = Math.max(praiseNum, value);
            }
            jsonObject.put("praise_num", praiseNum);

            bean.setPraiseCount(String.valueOf(praiseNum));


            // Set inside the try, so if an earlier step throws (for example with a null
            // jsonObject), responseData keeps its previous value.
            responseData = jsonObject.toString();
        } catch (Exception e) {
        }

        if (bean != null) {
            this.bean = bean;
            checkComment();
            // Any comment flag other than "0" shows the bottom bar and forces the share button.
            // "0" turns off the draft praise and digg flags before the bridge receives them and
            // adds the share button only when it is not tied to comments.
            if (!TextUtils.equals("0", bean.getIsComment())) {
                Util.setVisibility(detailBottomView, View.VISIBLE);
                addShareMenu(true);
            } else {
                showZan = "0";
                daftDigg = "0";
                addShareMenu(false);
            }

            // Runs after the flags above may have been cleared, so the page sees the final praise
            // settings.
            mBridgeUtil.setCommomParams(bean, newsId, showZan, daftDigg, moduleSignForApi);
            // Reports the view and writes the returned data into setClickNum as a raw JS argument.
            NewsRequestUtil.onClickAction(bean, new ICommonRequestListenter() {
                public void next(String data) {
                    mWebView.loadUrl("javascript:setClickNum(" + data + ")");
                }
            });
            setActionTitle(bean);
            // Records entry to this article; onDestroy records the leave with false.
            mNewsDetailSimpleUtil.recordEvent(bean.getContent_id(), true);
            mNewsDetailSimpleUtil.getQuickCommentList(bean);

            praiseStatus = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
            // Recomputes currentSupportNum as the larger of the local and bean counts, with "0"
            // when empty. The finally block makes sure onSupport receives an initial count even if
            // parsing fails.
            try {
                String praise_num = bean.getPraiseCount();
                int netInt;
                int localInt;
                String localNum = null;
                DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
                if (null != praiseBean && !TextUtils.isEmpty(praiseBean.getPraiseNum())) {
                    localNum = praiseBean.getPraiseNum();
                }
                if (!TextUtils.isEmpty(localNum)) {
                    localInt = ConvertUtils.toInt(localNum);
                    netInt = ConvertUtils.toInt(praise_num);
                    praise_num = (Math.max(localInt, netInt)) + "";
                }
                if (TextUtils.isEmpty(praise_num)) {
                    currentSupportNum = "0";
                } else {
                    currentSupportNum = praise_num;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                onSupport(false, true, currentSupportNum);
            }

        }
    }

    /**
     * The action bar title changes only when the column name is non-empty.
     */
    protected void setActionTitle(NewsDetailBean bean) {
        if (!TextUtils.isEmpty(bean.getColumn_name())) {
            actionBar.setTitle(bean.getColumn_name());
        }
    }

    @Override
    public void showFailurePage() {
        showLoadingFailureContainer(false, mWebView);
    }

    /**
     * A zero or negative count leaves the label as it was.
     */
    @Override
    public void setCommentCount(int count) {
        if (count > 0) {
            detailBottomView.setCommentNum("" + count);
        }
    }

    /**
     * With network data, the page is already loaded, so the detail and content are pushed through
     * its JS functions and the content is quoted as a JSON string. Otherwise, the template markup
     * is filled and loaded as a document.
     */
    @Override
    public void loadWebData(final String content) {
        try {
            if (isNet) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String data = "{\"detail\":" + responseData + "}";
                        mWebView.loadUrl("javascript:updateNewsdetail(" + data + ")");
                        mWebView.loadUrl("javascript:updateContent(" + JSONObject.quote(content) + ")");
                        mNewsDetailPresenter.startLoadImg();
                    }

                });
            } else {
                // Points asset references at the bundled template folder, then sets the root font
                // size from the screen width in dp relative to a 750 design width.
                htmlUrl = htmlUrl.replace("{appDIYSystem}", LOCAL_PATH);
                htmlUrl = htmlUrl.replace("{appFontSize}", String.valueOf(Variable.WIDTH / Variable.DESITY / 750 * 100));
                // The matcher keeps scanning the original string, so reassigning htmlUrl inside
                // the loop does not disturb matching. String.replace swaps every copy of a
                // placeholder, and the content is inserted unescaped as HTML.
                Matcher matcher = pattern.matcher(htmlUrl);
                while (matcher.find()) {
                    if (TextUtils.equals("newdetail", matcher.group(1))) {
                        htmlUrl = htmlUrl.replace("{##newdetail##}", "{\"detail\":" + responseData + "}");
                    } else if (TextUtils.equals("content", matcher.group(1))) {
                        htmlUrl = htmlUrl.replace("{##content##}", content);
                    }
                }
                if (isNightStyle) {
                    // Only an exact "<body>" tag gets the night class; a body tag with attributes
                    // is left as it is.
                    htmlUrl = htmlUrl.replace("<body>", "<body class=\"nightStyle\">");
                    mNewsDetailSimpleUtil.setNightMode(isNightStyle);
                }
                htmlUrl = WebViewUtil.autoAdaptWithViewport(htmlUrl);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // LOCAL_PATH as the base URL lets relative assets load. The view is made
                        // visible 500 ms later, after the document has had time to render.
                        mWebView.loadDataWithBaseURL(LOCAL_PATH, htmlUrl, "text/html", "UTF-8", "");
                        Util.getHandler(mContext).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.setVisibility(View.VISIBLE);
                            }
                        }, 500);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the success so that a later tap on this image opens the viewer instead of reloading
     * it.
     */
    @Override
    public void loadimgSuccess(String url, String filename) {
        mWebView.loadUrl("javascript:showPic(" + JSONObject.quote(filename) + ")");
        isSuccessLoadImageMap.put(url, true);
    }

    @Override
    public void loadimgFailed(String url, String filename) {
        // Failures are not recorded, so a tap on the image triggers a reload through
        // openImageUrl(s).
        mWebView.loadUrl("javascript:showReloadPic(" + JSONObject.quote(filename) + ")");
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Events are matched against this activity's sign. Collect only applies when the event's
        // object equals newsId, so events for other articles are ignored.
        if (EventUtil.isEvent(event, sign, "share_action_collect") && TextUtils.equals(newsId, (CharSequence) event.object)) {// 收藏
            mNewsDetailSimpleUtil.onStoreAction(fdb, bean, newsId, newsDetailCallBack);
        } else if (EventUtil.isEvent(event, sign, "share_action_change_font")) {
            X5FontPopWindow fontPop = new X5FontPopWindow(mContext, newsDetailCallBack);
            fontPop.show(fontSize);
        } else if (EventUtil.isEvent(event, sign, "share_action_change_font_style2")) {
            X5FontPopWindowStyle2 fontPop = new X5FontPopWindowStyle2(mContext, newsDetailCallBack);
            fontPop.show(fontSize);
        } else if (EventUtil.isEvent(event, sign, "news_font_size")) {
            // The event object must be an Integer. The size is saved to preferences and to the
            // database before the page is resized.
            int size = (Integer) event.object;
            mSharedPreferenceService.put("myFontUrl", size);
            Util.save(fdb, DBDetailBean.class, size + "", "myFontUrl");
            mNewsDetailSimpleUtil.setAdjustFontSize(mWebView, size);
        } else if (EventUtil.isEvent(event, sign, "news_change_nightmode")) {
            boolean isNight = (Boolean) event.object;
            // The "1" or "0" written here is what onCreate reads to start in night mode.
            Util.save(Util.getFinalDb(), DBDetailBean.class, isNight ? "1" : "0", "myStyleUrl");
            mSharedPreferenceService.put("myStyleUrl", isNight ? 1 : 0);
            setChangeNightMode(isNight, true);
        } else if (EventUtil.isEvent(event, sign, "share_brightness")) {
            BrightnessPopWindow fontPop = new BrightnessPopWindow(mContext, newsDetailCallBack);
            fontPop.show();
        } else if (EventUtil.isEvent(event, sign, "comment_action_comment")) {
            mWebView.loadUrl("javascript:getNewComment()");
        } else if (readNewsStyle != 0) {
            speechPlayFinish(event);
        }
    }

    /**
     * 语音播放结束
     *
     * @param event event
     */
    protected void speechPlayFinish(EventBean event) {
        mNewsDetailBDReadUtil.onEventMainThreadAction(event, img, newsId);
    }

    /**
     * Callback handed to the popups and the util so their results return here. setSupport ignores
     * its flag and runs the local praise logic, which checks the praise record itself.
     */
    protected INewsDetailCallBack newsDetailCallBack = new INewsDetailCallBack() {

        @Override
        public void setFontSize(int size) {
            fontSize = size;
            mNewsDetailSimpleUtil.setAdjustFontSize(mWebView, size);
        }

        @Override
        public void setFavor(boolean isFavor) {
            onFavorAction(isFavor);
        }

        @Override
        public void setSupport(boolean hasSupport) {
            onSupportActionHandle();
        }

        @Override
        public void changeStyle(boolean nightStyle, boolean changeWeb) {
            setChangeNightMode(nightStyle, changeWeb);
        }

    };

    /**
     * Switches between portrait full screen and the inline layout when the player reports a
     * change, and only while a video view exists.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void verticalFull(boolean isFull) {
            if (mVideoViewLayout != null) {
                if (isFull) {
                    updateVericalFull();
                } else {
                    updatePortraitVideo();
                }
            }
        }

    };
    /****************************
     * 视频播放相关********************************************
     */

    protected VideoPlayListener videoPlayListener = new VideoPlayListener() {

        @Override
        public void loadVideoUrl(String url) {
            // Replays a new URL in the same player without a column, so the vertical flag in the
            // play bean is not set.
            mVideoViewLayout.setUploadData(false, url, "", "", "").setPlayBean(getPlayBean(url, ""));
        }

        @Override
        public void finish() {
        }

        @Override
        public void fullScreen() {
            // 保存当前的滚动的位置
            mCurrentPoint = mWebView.getScrollY();
            mWebView.setScrollY(0);
            // Forcing landscape triggers onConfigurationChangedAction, which resizes the player.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void share() {
            mNewsDetailSimpleUtil.goShareActivity(sign, bean, newsId, true);
        }

        @Override
        public void comment() {
            mNewsDetailSimpleUtil.goCommentActivity(sign, bean, newsId, moduleSignForApi, true);
        }

        @Override
        public void back() {
            // In landscape, back returns to portrait and keeps the playback position. In portrait,
            // it destroys the player and removes every child of the web view, which includes an
            // audio overlay.
            if (NewsDetailSimpleBaseActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 竖向播放
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
            } else {
                mVideoViewLayout.onDestroy();
                mWebView.removeAllViews();
                mVideoViewLayout = null;
            }
        }

    };

    /**
     * positionStr is "x,y,width,height" in dp and needs at least four numbers; fewer throw before
     * the try block. Example: "10,200,340,191" with density 3 and scroll 0 gives x 30, y 600,
     * width 1020, height 573.
     */
    public void addVideoView(String videoUrl, String positionStr, final String column) {
        initVideoView();

        String[] positions = positionStr.split(",");
        x = (int) (ConvertUtils.toFloat(positions[0]) * Variable.DESITY);
        // Adds the current scroll offset so the page's position maps to the web view's content
        // coordinates.
        y = (int) (ConvertUtils.toFloat(positions[1].trim()) * Variable.DESITY + mWebView.getScrollY());
        ratioWidth = (int) (ConvertUtils.toFloat(positions[2]) * Variable.DESITY);
        ratioHeight = (int) (ConvertUtils.toFloat(positions[3]) * Variable.DESITY);

        // Keeps equal side margins. Example: x 30 on a 1080 px screen with width 1050 gives 1110 >
        // 1080, so the width becomes 1080 − 60 = 1020.
        if (ratioWidth + x * 2 > Variable.WIDTH) {
            ratioWidth = Variable.WIDTH - x * 2;
        }

        try {
            mVideoViewLayout.setVideoLayoutBaseData(sign,
                    module_data,
                    ratioWidth,
                    ratioHeight,
                    ratioWidth
            )
                    .setProgramName(bean.getTitle())
                    .setAutoRoate(true) //开启视频重力感应
                    .setOnVideoPlayListener(videoPlayListener)
                    .onOrientationPortrait();
            // One extra pixel in each direction; updatePortraitVideo uses the same sizes so the
            // layout matches after rotation.
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                    ratioWidth + 1, ratioHeight + 1, x, y);

            mVideoViewLayout.setVideoLayout(true);
            mVideoViewLayout.showVideoCloseBtn();
            // Removing first avoids adding a view that already has this web view as its parent
            // when a second video is opened.
            mWebView.removeView(mVideoViewLayout);
            mWebView.addView(mVideoViewLayout, params);

            mVideoViewLayout.setUploadData(false, videoUrl, "", "", "").setPlayBean(getPlayBean(videoUrl, column));
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves portrait full screen first; otherwise it goes back through goBack. Both
            // paths consume the key.
            if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
                mVideoViewLayout.updateOrientationPortraitFull();
            } else {
                goBack();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    protected void initVideoView() {
        // The player factory may return null, in which case no listeners are attached and later
        // code must check.
        if (mVideoViewLayout == null) {
            mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext);

            if (mVideoViewLayout != null) {
                mVideoViewLayout.setOnVideoPlayListener(videoPlayListener);
                mVideoViewLayout.setVideoVerticalFullListener(verticalFullListener);
                mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {

                    @Override
                    public void onComplement() {
                        // When vodPlayAutoNext is "1", playback exits landscape or hides the
                        // inline player and then calls right2Left. Otherwise it only leaves
                        // whichever full-screen mode is active.
                        if (module_data != null && ConfigureUtils.getMultiValue(module_data, "attrs/vodPlayAutoNext", "").equals("1")) {
                            if (mVideoViewLayout.isFull()) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            } else {
                                Util.setVisibility(mVideoViewLayout, View.GONE);
                            }
                            right2Left();
                        } else {
                            if (mVideoViewLayout.isFull()) {
                                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            } else if (mVideoViewLayout.isVerticalFull()) {
                                mVideoViewLayout.updateOrientationPortraitFull();
                            }
                        }
                    }
                });
            }
        }
    }

    // 视频播放相关****************************************************************

    /****************************
     * 音频播放相关********************************************
     */

    protected void initAudioView() {
        // Built once. newsAudioStyle 1 selects the Style2 layout and any other value selects
        // Style1; a receiver failure is logged and setup continues.
        if (mAudioViewLayout == null) {
            audioSharedPreference = AudioSharedPreference.getInstance(mContext);
            if (newsAudioStyle == 1) {
                mAudioViewLayout = new NewAudioViewStyle2Layout(mContext, mSharedPreferenceService, newsId);
            } else {
                mAudioViewLayout = new NewAudioViewStyle1Layout(mContext, mSharedPreferenceService, newsId);
            }
            try {
                mAudioViewLayout.registerReceiver();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAudioViewLayout.initProgress();
        }
    }

    protected void addAudioView(String positionStr) {
        if (mAudioViewLayout == null) {
            initAudioView();
        }
        // The URL, title and duration come from the last openAudioUrl call.
        mAudioViewLayout.setUrl(audio_url);
        mAudioViewLayout.setName(audio_title);
        mAudioViewLayout.setTime(audio_duration);
        String[] positions = positionStr.split(",");
        x = (int) (ConvertUtils.toFloat(positions[0]) * Variable.DESITY);
        // Unlike the video, y is not offset by scroll, and the rectangle overwrites the shared x,
        // y, width and height fields.
        y = (int) (ConvertUtils.toFloat(positions[1].trim()) * Variable.DESITY);
        ratioWidth = (int) (ConvertUtils.toFloat(positions[2]) * Variable.DESITY);
        ratioHeight = (int) (ConvertUtils.toFloat(positions[3]) * Variable.DESITY);
        // Clears every child of the web view first, so an inline video player is removed when
        // audio is placed.
        if (mWebView.getChildCount() > 0)
            mWebView.removeAllViews();
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                ratioWidth + 1, ratioHeight, x, y);
        if (newsAudioStyle == 1) {
            // Style 1 layouts receive the height plus one pixel as an extra parameter.
            mAudioViewLayout.setParams(ratioHeight + 1);
        }
        mWebView.addView(mAudioViewLayout, params);
        mAudioViewLayout.invalidate();
        // play is posted so it runs after the view has been attached and laid out.
        handler.post(new Runnable() {
            public void run() {
                mAudioViewLayout.play();
            }
        });
        try {
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (mAudioViewLayout != null)
                        mAudioViewLayout.showSeekbar();
                }
            }, seekbar_show);
        } catch (Exception e) {
        }
        // Polling starts five seconds after the view is added, so early playback is not cut off by
        // refreshAudio.
        handler.postDelayed(new Runnable() {
            public void run() {
                isRefresh = true;
                checkAudioClick();
            }
        }, 5 * 1000);
    }

    public void checkAudioClick() {
        // Releases any previous executor first so only one poller runs at a time. The task runs
        // every second after a one-second delay, reads the state off the UI thread and messages
        // the main handler.
        ThreadPoolUtil.releaseThreadPool(audioClickService);
        audioClickService = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                if (isRefresh) {
                    audio_state = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_STATE, "");
                    Message message = Message.obtain();
                    message.what = REFRESH_AUDIO;
                    newDetailHandler.sendMessage(message);
                }
            }
        }, 1000, 1000);
    }

    /**
     * Message code handled by newDetailHandler to run refreshAudio on the main thread.
     */
    private static final int REFRESH_AUDIO = 1;
    private Handler newDetailHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_AUDIO:
                    refreshAudio();
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // here.
            return false;
        }
    });

    public void refreshAudio() {
        // Once the service reports that nothing is playing, the poller stops sending messages.
        if (!AudioService.playing && mAudioViewLayout != null) {
            isRefresh = false;
        }
    }

    // 音频播放相关****************************************************************

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The activity handles rotation itself, so the layout work happens in
        // onConfigurationChangedAction instead of through a restart.
        super.onConfigurationChanged(newConfig);
        onConfigurationChangedAction(newConfig);
    }

    /**
     * Only acts while a video view exists. Landscape sizes the player to the screen height minus
     * the navigation bar by the screen width at 0,0, hides the bars and resets the scroll after
     * 300 ms once the rotation settles. Portrait restores the inline layout.
     */
    protected void onConfigurationChangedAction(Configuration newConfig) {
        if (mVideoViewLayout != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //切到横屏
                enabledActionBar(false);
                AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(Variable.HEIGHT - navbarHeight, Variable.WIDTH, 0, 0);
                mVideoViewLayout.setLayoutParams(params);
                mCurrentPoint = mWebView.getScrollY();
                mVideoViewLayout.showVideoBackBtn();

                Util.setVisibility(detailBottomView, View.GONE);
                mVideoViewLayout.onOrientationLandscape();

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mWebView.setScrollY(0);
                    }
                }, 300);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //切到竖屏
                updatePortraitVideo();
            }
            //视频横竖屏切换
            if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
                // The web view lifecycle hears about the orientation change only inside the video
                // branch.
                mBridgeUtil.getWebViewLifeCycle().onConfigurationChanged(actionBar, newConfig);
            }
        }
    }

    /**
     * Portrait full screen: the player fills the width and the height minus the virtual keys, and
     * the article scroll is saved and reset to 0.
     */
    public void updateVericalFull() {
        mCurrentPoint = mWebView.getScrollY();
        enabledActionBar(false);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(Variable.WIDTH, Variable.HEIGHT - Variable.VIRTUAL_HEIGHT, 0, 0);
        mVideoViewLayout.setLayoutParams(params);
        mWebView.setScrollY(0);
        Util.setVisibility(detailBottomView, View.GONE);
        mVideoViewLayout.onOrientationPortraitFull();
        mVideoViewLayout.showVideoBackBtn();
    }

    /**
     * Restores the inline rectangle from x, y, width and height and the saved scroll. The bottom
     * bar comes back only when comments are enabled, which dereferences bean.
     */
    public void updatePortraitVideo() {
        enabledActionBar(true);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
        mVideoViewLayout.setLayoutParams(params);
        mWebView.setScrollY(mCurrentPoint);
        mVideoViewLayout.showVideoCloseBtn();
        if (!TextUtils.equals("0", bean.getIsComment())) {
            Util.setVisibility(detailBottomView, View.VISIBLE);
        }
        mVideoViewLayout.onOrientationPortrait();
    }

    /**
     * Only fires when setView registered the observable web view, and only when an audio view and
     * container exist with positive x and y. Example: y 600, height 150, scroll 800 gives 800 >
     * 750, so the player is pinned full-width at the top of audioContainer.
     */
    @Override
    public void onScrollChanged(int t, int oldt) {
        // 只有 X5 内核才会回调
        if (!(mAudioViewLayout == null || audioContainer == null || x <= 0 || y <= 0)) {
            // Pins the player when it has scrolled above the top, or when its top is below the
            // screen height minus 120 dp of bars relative to the scroll.
            if ((t > y + ratioHeight || y > Variable.HEIGHT + t - Util.dip2px(50) - Util.dip2px(70))) {
                if (audioContainer.getChildCount() == 0) {
                    AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) mAudioViewLayout
                            .getLayoutParams();
                    params.y = 0;
                    params.width = Variable.WIDTH;
                    params.x = 0;
                    audioContainer.setVisibility(View.VISIBLE);
                    audioContainer.removeAllViews();
                    mWebView.removeView(mAudioViewLayout);
                    // Detaches the player from any parent before it is added to the container,
                    // because a view can have only one parent.
                    if (null != mAudioViewLayout.getParent()) {
                        ((ViewGroup) mAudioViewLayout.getParent()).removeAllViews();
                    }
                    mAudioViewLayout.setBg();
                    audioContainer.addView(mAudioViewLayout, params);
                }
            } else {
                // When the original spot is back in view, the player returns to the web view at
                // its saved rectangle with its normal background.
                if (audioContainer.getChildCount() != 0) {
                    AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) mAudioViewLayout
                            .getLayoutParams();
                    audioContainer.removeAllViews();
                    audioContainer.setVisibility(View.INVISIBLE);
                    params.x = x;
                    params.y = y;
                    params.width = ratioWidth;
                    params.height = ratioHeight;
                    mAudioViewLayout.resetBg();
                    mWebView.addView(mAudioViewLayout, params);
                }
            }
        }
    }

    /**
     * Methods called from page script run on a bridge thread, so those that touch views post to
     * the UI thread. submitVote, multivotesubmit and goToLink start navigation directly from the
     * calling thread.
     */
    public class NewsDetailJsInterface implements INewsDetailJSCallback {

        @JavascriptInterface
        @Override
        public void openVideoUrl(final String column, final String imageurl, final String videoUrl) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Asks the page for the video's position; the page answers by calling
                    // getPosition, which places the player.
                    mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfVideoPosition(imageurl, videoUrl, column));
                }
            });
        }

        @Override
        public void getPosition(final String videoUrl, final String positionStr) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    addVideoView(videoUrl, positionStr, "");
                }
            });
        }

        @Override
        @JavascriptInterface
        public void getPosition(final String positionStr, final String videoUrl, final String column) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    addVideoView(videoUrl, positionStr, column);
                }
            });
        }


        @JavascriptInterface
        public void submitVote(String id) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            Go2Util.goTo(mContext, Go2Util.join("vote", "ModVoteStyle1Detail", null), "", "", bundle);
        }

        @JavascriptInterface
        public void multivotesubmit(String id) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", false);
            bundle.putString("isActive", "0");
            bundle.putString("id", id);
            Go2Util.goTo(mContext, Go2Util.join("vote", "ModVoteStyle1Detail", null), "", "", bundle);
        }


        @Override
        @JavascriptInterface
        public void openImageUrl(final String imgUrl, final int position) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Opens the viewer only for images marked as loaded; a missing map entry
                    // counts as not loaded, so the image is reloaded instead.
                    if (isSuccessLoadImageMap.get(imgUrl) != null && isSuccessLoadImageMap.get(imgUrl)) {
                        mNewsDetailSimpleUtil.openImageUrl(imgUrl, bean.getMaterial(), position);
                    } else {
                        mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfReloadImg(imgUrl));
                        mNewsDetailPresenter.startLoadImg(imgUrl);
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void openImageUrls(final String imgUrl, final String column) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (isSuccessLoadImageMap.get(imgUrl) != null && isSuccessLoadImageMap.get(imgUrl)) {
                        // Opens the gallery built from the article's material list, keyed by
                        // column.
                        mNewsDetailSimpleUtil.openImageUrls(bean.getContent_material_list(), column);
                    } else {
                        mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfReloadImg(imgUrl));
                        mNewsDetailPresenter.startLoadImg(imgUrl);
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void openAudioUrl(final String audioUrl, final String imgUrl, final String title, final String duration) {
            // Stores the metadata that addAudioView reads later and sets the long seek-bar delay,
            // then asks the page for the audio block's position.
            seekbar_show = 3000;
            audio_url = audioUrl;
            audio_title = title;
            audio_duration = duration;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfAudioPosition(imgUrl, audioUrl));
                }
            });
        }

        @Override
        @JavascriptInterface
        public void getAudioPosition(final String positionStr,
                                     final String audioUrl) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // An empty URL is ignored. The position is kept in memory for the page-finish
                    // restore and also saved under the news id.
                    if (!TextUtils.isEmpty(audioUrl)) {
                        addAudioView(positionStr);
                        postion = positionStr;
                        if (newsId != null)
                            audioSharedPreference.putString(newsId, positionStr);
                    }
                }
            });

        }

        @Override
        @JavascriptInterface
        public void goToLink(String link) {
            if (!TextUtils.isEmpty(link)) {
                // A link equal to the article's ad outlink sends an ad report before navigating;
                // the bean must already be loaded.
                CustomAdBean adBean = NewsDetailSimpleBaseActivity.this.bean.getCustomAd();
                if (adBean != null && TextUtils.equals(link, adBean.getAd_outlink())) {
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdContentParams(mContext,
                            adBean.getAd_id(),
                            adBean.getAd_content_fromid(),
                            adBean.getAd_pos_id(),
                            adBean.getAd_name(),
                            adBean.getAd_publish_time(),
                            adBean.getAd_title())
                    );
                }
                Go2Util.goTo(mContext, "", link, "", null);
            }
        }
    }

    /**
     * Builds the play bean from the current article. With a column, the content material JSON is
     * looked up by that key, and is_svideo "1" marks the video as vertical.
     */
    private PlayBean getPlayBean(String videoUrl, String column) {
        PlayBean playBean = new PlayBean();
        playBean.setM3u8(videoUrl);
        playBean.setId(bean.getId());
        playBean.setColumnName(bean.getColumn_name());
        playBean.setTitle(bean.getTitle());
        if (!TextUtils.isEmpty(column)) {
            try {
                JSONObject vodObj = new JSONObject(bean.getContent_material_list());
                if (vodObj != null) {
                    JSONObject columnObj = vodObj.optJSONObject(column);
                    if (columnObj != null) {
                        playBean.setVertical(TextUtils.equals("1", columnObj.optString("is_svideo")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return playBean;
    }

    /**
     * Hook for subclasses, called at the end of onPageFinished.
     */
    protected void onPageFinish() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoViewLayout != null)
            mVideoViewLayout.onPause();

        if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
            mBridgeUtil.getWebViewLifeCycle().onPause();
        }
        // When finishing, the audio receiver, web view lifecycle and player are released early.
        // Nulling the fields stops onDestroy from releasing the player and audio view again.
        if (isFinishing()) {
            if (mAudioViewLayout != null) {
                mAudioViewLayout.unregisterReceiver(false);
                mAudioViewLayout = null;
            }

            if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
                mBridgeUtil.getWebViewLifeCycle().onDestroy();
            }

            if (mVideoViewLayout != null) {
                mVideoViewLayout.onDestroy();
                mVideoViewLayout = null;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forwards onStop to the player while one exists.
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Records the leave event that pairs with the entry recorded in showSuccessPage.
        if (bean != null) {
            mNewsDetailSimpleUtil.recordEvent(bean.getContent_id(), false);
        }

        if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
            mBridgeUtil.getWebViewLifeCycle().onDestroy();
        }

        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
            mVideoViewLayout = null;
        }

        if (mAudioViewLayout != null) {
            mAudioViewLayout.unregisterReceiver(false);
            mAudioViewLayout = null;
        }
        // Stops the audio poller so its scheduled task no longer runs after the activity is gone.
        ThreadPoolUtil.releaseThreadPool(audioClickService);

        // Child views are removed and the speech service is unbound before the web view is
        // destroyed; the event bus is unregistered last.
        if (mWebView.getChildCount() > 0)
            mWebView.removeAllViews();
        if (mNewsDetailBDReadUtil != null)
            mNewsDetailBDReadUtil.unbindReadNewsService();
        mWebView.destroy();
        contentLayout.removeAllViews();
        EventUtil.getInstance().unregister(this);

    }

    @Override
    public void finish() {
        super.finish();
        // Runs the exit transition helper with code 106 after the activity is marked as finishing.
        ActivityTransferUtil.finishActivity(this, 106);
    }
}
