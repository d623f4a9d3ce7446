/*
 * Builds a tabbed list container: a pager of column tabs under an action bar that can hold a
 * search box, a city picker, a points/login button and a language-switch menu. getContentView
 * creates the pager view, sets the bottom padding from the menu height, and starts the column load
 * through initLocalNavigator and initNavigator. The loaded tags pass through the column sorter
 * into setTagsToView and then showInPagerView. Tab-sort callbacks, event-bus messages and dynamic
 * bundles later change the shared tag_list or the selected index. A per-column notification
 * callback shows a bottom image button or a one-time dialog, each until the user taps or dismisses
 * it.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.bean.ListLocationCityBean;
import com.zenbefen.android.factory.bean.ListOtherLanguageBean;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModListContainer1DataUtil;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.IColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.factory.widget.ModListContainerStyle1PopupWindow;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns the pager view and its tag lists, and switches its action bar and padding on
 * video-play and city-change events.
 */
public class ModListContainerStyle1Fragment extends BaseSimpleFragment {
    protected final int READNEWS_COLUMN = 6, DOWNLOAD_COLUMN = 7;
    /**
     * Pager and column bar; built in getContentView and used by nearly every later method without
     * a null check.
     */
    private ModListContainerStyle1PagerView dataView;
    /**
     * Column tags in display order, after sorting; setTagsToView may append a default tag.
     */
    private ArrayList<TagBean> tag_list;
    private String suspensionButtonOutLink;
    /**
     * Unsorted copy of the loaded columns that is passed to the pager as its network list.
     */
    private ArrayList<TagBean> net_list;
    private ArrayList<ListLocationCityBean> cityList;
    int menuHight;
    /**
     * A pending tab index that setTagsToView applies once; -1 means none is pending.
     */
    private int currentIndex = -1;
    private String showJifenModuleSign, offscreenPageLimit;
    private TextView jifenTextView, navRightTextView, navLeftTextView;
    private boolean canReadNews = true, navLeftIsShowChangeCity;
    private ActionbarSearchLayout searchLayout;
    private String defaultCityShow;//默认城市名
    private int openColumn = 1, openColumnSort;//openColumn 是否显示栏目（默认为1） openColumnSort 栏目排序模式
    private String subscribeSign;
    private IColumnSortUtil sortUtil;
    private View buttonLayout, buttonClose;
    private ModListContainerStyle1PopupWindow languageSwitchMenu;
    protected String otherLanguage;
    private boolean isShowCityLogo;
    private RelativeLayout locationLayout;
    private Handler handler = new Handler();
    private int navLeftLocationCityFont;//左上角显示的城市字体大小
    private TagBean currentBean;
    private String suspendValue;//1 切换栏目时请求通知，否则在 onResume 时请求

    /**
     * Registers for event-bus callbacks, which arrive in onEventMainThread; onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtil.getInstance().register(this);
    }

    /**
     * Steps run in order: module settings are read before the pager is built, and the pager must
     * exist before padding, listeners and the navigator load use it.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.list_container_layout, null);
        initBaseViews(mContentView);
        initModuleData();
        if (hide_actionBar) {
            Util.setVisibility(actionBar, View.GONE);
        }
        // The main module uses the shared action bar; a multi-app module passes its own action bar
        // instead.
        dataView = new ModListContainerStyle1PagerView(mActivity, module_data, MultiAppsConfigureUtil.IS_MAIN_MODULE ? actionBar : multiAppsActionBar, getChildFragmentManager(), fdb);
        dataView.setTabListener(listener);
        dataView.setDynamicChangeTabIndex(index);
        ((ViewGroup) mContentView).addView(dataView);
        // When the arguments give a menu height of 0 and the module is not a "more" module, the
        // config's menuActualHeight is used, then menuHeight, then 0.
        menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        offscreenPageLimit = ConfigureUtils.getMultiValue(module_data, "attrs/offscreenPageLimit", "");
        // Only a non-empty value that converts to a non-zero int changes the pager's offscreen
        // limit; for example "0" or "" keeps the pager default.
        if (!Util.isEmpty(offscreenPageLimit) && ConvertUtils.toInt(offscreenPageLimit) != 0) {
            dataView.getViewPager().setOffscreenPageLimit(ConvertUtils.toInt(offscreenPageLimit));
        }
        suspensionButtonOutLink = ConfigureUtils.getMultiValue(module_data, "attrs/suspensionButtonOutLink", "");
        // Bottom padding keeps the content clear of the bottom menu; onEventMainThread removes it
        // and restores it during video playback.
        mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));
        sortUtil = new ColumnSortUtil(fdb, sign);
        // The floating location button is added only when an out-link is configured and the app is
        // not in multi-app mode.
        if (!TextUtils.isEmpty(suspensionButtonOutLink) && !ConfigureUtils.isMultiAppModle()) {
            addLocationbtn();
        }
        setlistener();
        showProgressView(false, dataView);
        initLocalNavigator();
        checkDensity();
        // isShowCityLogo is read when the runnable runs, 300 ms after posting, not when it is
        // posted.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowCityLogo) {
                    loadCityData();
                }
            }
        }, 300);
        return mContentView;
    }

    /**
     * Adds the city-picker flag (default "0", parsed as false) and the raw other-language JSON to
     * the base module data.
     */
    @Override
    protected void getModuleData() {
        super.getModuleData();
        navLeftIsShowChangeCity = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowChangeCity", "0"), false);
        otherLanguage = ConfigureUtils.getMultiValue(module_data, "attrs/other_language", "");
    }

    /**
     * Shows the first-run guide when moduleGuideFirstShow is set. The height/width ratio is
     * compared with 16:9 (1.7777778). For example, 1080x2160 gives 2.0 and picks the 2160 image,
     * while 1080x1920 gives 1.7777778, which is not greater, so it picks the 1920 image.
     */
    private void checkDensity() {
        if (module_data != null && (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleGuideFirstShow", "0")))) {
            float des = Variable.HEIGHT * 1.0f / Variable.WIDTH;
            int drawable = ReflectResourceUtil.getDrawableId(mContext, sign + "_guide_1080_1920");
            // Module-specific guide names are used only when the module's own 1080_1920 drawable
            // exists; even the 2160 choice depends on that check. Otherwise the shared
            // mixlistcontainer images are used.
            if (drawable != 0) {
                if (des > 1.7777778f) {
                    GuideDialog.checkNeedGuide(module_data, mContext, sign + "_guide_1080_2160");
                } else {
                    GuideDialog.checkNeedGuide(module_data, mContext, sign + "_guide_1080_1920");
                }
            } else {
                if (des > 1.7777778f) {
                    GuideDialog.checkNeedGuide(module_data, mContext, "guide_1080_2160_mixlistcontainer_style1");
                } else {
                    GuideDialog.checkNeedGuide(module_data, mContext, "guide_1080_1920_mixlistcontainer_style1");
                }
            }
        }
    }

    /**
     * Builds a 40dp circular button holding a 30dp centered icon, 15dp from the right and 20dp
     * from the bottom of the content view. Tapping it opens suspensionButtonOutLink.
     */
    private void addLocationbtn() {
        locationLayout = new RelativeLayout(mContext);
        LayoutParams lp = new LayoutParams(Util.dip2px(40), Util.dip2px(40));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = Util.dip2px(15);
        lp.bottomMargin = Util.dip2px(20);
        LayoutParams lp1 = new LayoutParams(Util.dip2px(30), Util.dip2px(30));
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView locationbtn = new ImageView(mContext);
        locationbtn.setLayoutParams(lp1);
        ThemeUtil.setImageResource(mContext, locationbtn, R.drawable.mixcontrain_icon_location);
        locationLayout.addView(locationbtn);
        // Needs locationLayout to be assigned already, because it sets that view's background.
        creatShapePress();
        ((ViewGroup) mContentView).addView(locationLayout, lp);
        locationLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", suspensionButtonOutLink, "", null);
            }
        });
    }

    /**
     * Passes the hidden state to the pager so it can react to the fragment being shown or hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (dataView != null) {
            dataView.notifyOnHiddenChanged(hidden);
        }
    }

    /**
     * Oval background filled with the theme main color and edged with a 1px stroke of the same
     * color.
     */
    private void creatShapePress() {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(Variable.MAIN_COLOR);
        gd.setStroke(1, Variable.MAIN_COLOR);
        locationLayout.setBackgroundDrawable(gd);
    }

    /**
     * The search layout is set up before the base action bar is initialised. A centered search box
     * becomes the title view; otherwise it is added as menu 8, which onMenuClick handles.
     */
    @Override
    protected void initActionBar() {
        searchLayout = new ActionbarSearchLayout(mContext);
        searchLayout.setModuleData(module_data);
        if (searchLayout.getCentered()) {
            actionBar.setTitleView(searchLayout);
            searchLayout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Go2Util.goTo(mContext, "", searchLayout.getLink(), "", searchLayout.getParamBundle());
                }
            });
        } else {
            actionBar.addMenu(8, searchLayout, false);
        }
        super.initActionBar();
        // The remaining setup (search margins, city picker, points button, language menu, city
        // logo) runs only when the search box is not centered.
        if (searchLayout == null || !searchLayout.getCentered()) {
            if (searchLayout != null && searchLayout.getChildCount() > 0) {
                LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) searchLayout.getLayoutParams();
                // Margins depend on how crowded each side is: 9dp on the right when the right
                // layout has one child and 5dp otherwise, and 12dp or 5dp on the left by the same
                // rule.
                ps.rightMargin = ((LinearLayout) actionBar.getRightLayout()).getChildCount() == 1 ? SizeUtils.dp2px(9) : SizeUtils.dp2px(5);
                ps.leftMargin = actionBar.getLayout_left().getChildCount() == 1 ? SizeUtils.dp2px(12) : SizeUtils.dp2px(5);
                searchLayout.setLayoutParams(ps);
            }
            // The city picker replaces the back view with an 80dp-wide row holding the city name
            // and a down arrow. Its text color falls back from the module firstTitleColor to the
            // module nav-bar title color, then the global one, then white.
            if (navLeftIsShowChangeCity) {
                navLeftLocationCityFont = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/locationCity_font", "13"), 13);
                navLeftTextView = new TextView(mContext);
                navLeftTextView.setPadding(Util.dip2px(4), 0, Util.dip2px(1), 0);
                navLeftTextView.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor", ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"))));
                navLeftTextView.setGravity(Gravity.CENTER);
                navLeftTextView.setMaxLines(1);
                navLeftTextView.setEllipsize(TextUtils.TruncateAt.END);
                navLeftTextView.setTextSize(navLeftLocationCityFont);
                defaultCityShow = NewsLocationTabUtil.getLocalColumnName(module_data);
                // The name is shrunk to fit 70dp of the 80dp row, leaving room for the 10dp arrow.
                autoSizeCityShow(navLeftTextView, defaultCityShow, Util.dip2px(70));
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(R.drawable.nav_left_textview_down_icon);
                ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(Util.dip2px(10), Util.dip2px(9));
                imageView.setLayoutParams(layoutParams1);
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.addView(navLeftTextView);
                linearLayout.addView(imageView);
                LayoutParams layoutParams = new LayoutParams(Util.dip2px(80), ViewGroup.LayoutParams.MATCH_PARENT);
                linearLayout.setLayoutParams(layoutParams);
                actionBar.setBackView(linearLayout);
            }
            // The points button shows a login prompt when there is no user token, and the user's
            // points otherwise. onResume refreshes it after login or logout.
            if (!Util.isEmpty(showJifenModuleSign)) {
                LinearLayout navRightLayout = new LinearLayout(mContext);
                navRightLayout.setOrientation(LinearLayout.HORIZONTAL);
                navRightLayout.setGravity(Gravity.CENTER_VERTICAL);
                jifenTextView = new TextView(mContext);
                jifenTextView.setTextColor(Color.parseColor("#ffffff"));
                jifenTextView.setGravity(Gravity.CENTER_VERTICAL);
                jifenTextView.setPadding(0, 0, Util.dip2px(-2), 0);
                jifenTextView.setText("积\n分");
                jifenTextView.setTextSize(9.0f);
                jifenTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                navRightTextView = new TextView(mContext);
                navRightTextView.setTextColor(Color.parseColor("#ffffff"));
                navRightTextView.setGravity(Gravity.CENTER_VERTICAL);
                navRightTextView.setPadding(0, 0, Util.dip2px(4), 0);
                if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    navRightTextView.setTextSize(17.0f);
                    navRightTextView.setText("登录");
                } else {
                    navRightTextView.setTextSize(24.0f);
                    navRightTextView.setText(Variable.GOLD_OR_JIFEN);
                    navRightTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                navRightLayout.addView(jifenTextView);
                navRightLayout.addView(navRightTextView);
                actionBar.addMenu(2002, navRightLayout, false);
                navRightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The token is checked at tap time, so a user who logs in later goes to
                        // the points page rather than the login screen.
                        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                            Go2Util.goLoginActivity(mContext, sign);
                        } else {
                            Go2Util.goTo(mContext, Go2Util.join(sign, "", null), "jifen", "", null);
                        }
                    }
                });
            }
            // Parses other_language as a JSON array of {type, name, link}. Bad JSON is printed and
            // leaves the list with whatever was parsed before the error, and the popup menu is
            // still created.
            if (!TextUtils.isEmpty(otherLanguage)) {
                final List<ListOtherLanguageBean> otherLanguageList = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(otherLanguage);
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        ListOtherLanguageBean languageBean = new ListOtherLanguageBean();
                        languageBean.setType(obj.optString("type"));
                        // For the Tibetan and Mongolian types, a fixed name string replaces the
                        // JSON name.
                        if (TextUtils.equals("Tibetan",languageBean.getType())){
                            languageBean.setName("\u0f56\u0f7c\u0f51\u0f0b\u0f66\u0f90\u0f51\u0f0d");
                        }else if (TextUtils.equals("Mongolian", languageBean.getType())){
                            languageBean.setName("\u182e\u1823\u1829\u182d\u1823\u182f \u182c\u1821\u182f\u1821");
                        }else {
                            languageBean.setName(obj.optString("name"));
                        }
                        languageBean.setLink(obj.optString("link"));
                        otherLanguageList.add(languageBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                languageSwitchMenu = new ModListContainerStyle1PopupWindow(getActivity(), otherLanguageList, new ModListContainerStyle1PopupWindow.OnItemClick() {
                    @Override
                    public void OnClick(int position) {
                        // The position indexes the same list that was shown, so the tapped item's
                        // link is opened.
                        Go2Util.goTo(mContext, Go2Util.join(sign, "", null), otherLanguageList.get(position).getLink(), "", null);
                    }
                });
            }
            // The city logo is drawn in the title only when both the city picker and
            // isShowCityLogo are on. loadCityData repeats this once the city list arrives.
            isShowCityLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowCityLogo", "0"));
            if (navLeftIsShowChangeCity && isShowCityLogo) {
                setActionbarCityLogo(defaultCityShow);
            }
        }
    }

    /**
     * Sets the text at the configured sp size, then lowers it 2px at a time until the measured
     * width fits. For example, at density 3 a 13sp font is 39px and the limit is 210px. Text
     * measuring 240px is redrawn at 37px, then 35px, and so on until it is 210px or less.
     */
    private void autoSizeCityShow(TextView textView, String content, int viewWidth) {
        textView.setText(content);
        textView.setTextSize(navLeftLocationCityFont);
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        while (textWidth > viewWidth) {
            // getTextSize returns pixels and the cast truncates, so each step drops by at least
            // 2px.
            int textSize = (int) textView.getTextSize();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 2);
            textWidth = textView.getPaint().measureText(textView.getText().toString());
        }
    }

    /**
     * Finds a logo URL for the city. The cached preference is tried first, then the loaded city
     * list. If neither gives a URL, the placeholder drawable is used; if that is also missing, the
     * title is left unchanged.
     */
    private void setActionbarCityLogo(String cityName) {
        if (navLeftIsShowChangeCity && isShowCityLogo) {
            if (!TextUtils.isEmpty(cityName)) {
                String cityLogoUrl = "";
                String data = SharedPreferenceService.getInstance(mContext).get("location_city_logo_url", "");
                if (!TextUtils.isEmpty(data)) {
                    // The preference holds "city:url". It is used only when the split gives
                    // exactly two parts and the first part equals cityName. For example, "A:pic"
                    // with cityName "A" gives "pic".
                    String datas[] = data.split(":");
                    if (datas.length == 2 && TextUtils.equals(cityName, datas[0])) {
                        cityLogoUrl = datas[1];
                    }
                }
                if (TextUtils.isEmpty(cityLogoUrl)) {
                    if (cityList != null) {
                        // Scans every child of every group without stopping, so when several
                        // children share the name, the last match's picture wins.
                        for (ListLocationCityBean cityBean : cityList) {
                            ArrayList<LocationCityBean> childs = cityBean.getChilds_column_data();
                            if (childs != null) {
                                for (LocationCityBean child : childs) {
                                    if (TextUtils.equals(child.getCity(), cityName)) {
                                        cityLogoUrl = child.getIndexpic();
                                    }
                                }
                            }
                        }
                    }
                }
                // A placeholder id is looked up only when no URL was found; 0 means no such
                // drawable.
                int placeholder = 0;
                if (Util.isEmpty(cityLogoUrl)) {
                    placeholder = ReflectResourceUtil.getDrawableId(mContext, "containerstyle1_default_city_logo");
                }
                if (placeholder != 0 || !Util.isEmpty(cityLogoUrl)) {
                    // A centered search title is kept. A logo view already tagged "location_logo"
                    // is reloaded in place. Any other title is removed and replaced by a new
                    // tagged logo view, so repeated calls don't stack views.
                    View tempTitleView = actionBar.getTitleView();
                    if (tempTitleView != null) {
                        if (tempTitleView instanceof ActionbarSearchLayout) {
                            // a search title view is left in place
                        } else if (tempTitleView instanceof ImageView && TextUtils.equals(String.valueOf(tempTitleView.getTag()), "location_logo")) {
                            ImageLoaderUtil.loadingImg(mContext, cityLogoUrl, (ImageView) tempTitleView, placeholder);
                        } else {
                            actionBar.removeTitleViews();
                            ImageView cityLogoView = new ImageView(mContext);
                            cityLogoView.setTag("location_logo");
                            cityLogoView.setPadding(0, Util.dip2px(11), 0, Util.dip2px(11));
                            ImageLoaderUtil.loadingImg(mContext, cityLogoUrl, cityLogoView, placeholder);
                            actionBar.setTitleView(cityLogoView);
                        }
                    } else {
                        // With no title view yet, a tagged logo view is created the same way as
                        // above.
                        ImageView cityLogoView = new ImageView(mContext);
                        cityLogoView.setTag("location_logo");
                        cityLogoView.setPadding(0, Util.dip2px(11), 0, Util.dip2px(11));
                        ImageLoaderUtil.loadingImg(mContext, cityLogoUrl, cityLogoView, placeholder);
                        actionBar.setTitleView(cityLogoView);
                    }
                }
            }
        }
    }

    /**
     * Fetches the area list. On valid data it stores cityList and retries the logo lookup for the
     * default city. Parse exceptions and request errors leave the current title as it is.
     */
    private void loadCityData() {
        String url = ConfigureUtils.getUrl(api_data, "area");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (ValidateHelper.isValidData(mContext, response)) {
                        cityList = ModListContainer1DataUtil.getNewCityDatas(response);
                        setActionbarCityLogo(defaultCityShow);
                    }
                } catch (Exception e) {

                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    /**
     * When a language list is configured, the right nav action opens the language popup anchored
     * on menu 1 instead of the base behavior.
     */
    @Override
    protected void onNavRightAction(String rightAction) {
        if (!TextUtils.isEmpty(otherLanguage) && languageSwitchMenu != null) {
            languageSwitchMenu.showPopupWindow(actionBar.getMenu(1));
        } else {
            super.onNavRightAction(rightAction);
        }
    }

    /**
     * Menu 8 is the non-centered search box added in initActionBar.
     */
    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case 8:
                if (searchLayout != null) {
                    Go2Util.goTo(mContext, "", searchLayout.getLink(), "", searchLayout.getParamBundle());
                }
                break;
        }
    }

    /**
     * Retry reloads the columns through the same path as the first load. The page-selected
     * listener records the current tag, which the notification callback compares column ids
     * against.
     */
    private void setlistener() {
        if (mFailureRetryText != null) {
            mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    showProgressView(false, dataView);
                    initLocalNavigator();
                }
            });
        }
        dataView.setOnColumnBarPageSelectedListener(new ModListContainerStyle1PagerView.OnColumnBarPageSelectedListener() {
            @Override
            public void columnBarPageSelected(TagBean bean) {
                currentBean = bean;
                // With isSuspendUpdate "1", notifications are requested on each tab change;
                // otherwise onResume requests them.
                if (TextUtils.equals("1", suspendValue)) {
                    dataView.getCompColumnBarBase().requestNotification(cb);
                }
            }
        });
    }

    /**
     * subscribeSign comes from the global config; the sort mode, suspend mode and points module
     * sign come from this module's data.
     */
    private void initModuleData() {
        subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", "");
        openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
        suspendValue = ConfigureUtils.getMultiValue(module_data, "attrs/isSuspendUpdate", "0");
        showJifenModuleSign = ConfigureUtils.getMultiValue(module_data, "attrs/showJifenModuleSign", "");
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    /**
     * Resolves the optional location tab first and then loads the column list. localTag may be
     * null when there is no location tab.
     */
    private void initLocalNavigator() {
        NewsLocationTabUtil.loadLocateTab(mContext, module_data, api_data, new NewsLocationTabUtil.IDoNextListener() {
            @Override
            public void doNext(TagBean localTag) {
                initNavigator(localTag);
            }
        });
    }

    /**
     * The column list comes from the parsed navigator bean when there is one, and otherwise
     * straight from the raw response.
     */
    private void initNavigator(final TagBean localTag) {
        if (dataView.getCompColumnBarBase() != null) {
            dataView.getCompColumnBarBase().initNavigatorData(mContext, "column_url", new CompColumnBarBaseOfTabLayout.IColumnNavigatorListener() {
                @Override
                public void success(NavBean mNavBean, String response) {
                    if (mNavBean == null) {
                        // Each list is built by its own call, so net_list never shares a list
                        // object with tag_list.
                        tag_list = JsonUtil.getTagBeanList(response);
                        net_list = JsonUtil.getTagBeanList(response);
                    } else {
                        tag_list = JsonUtil.convertNavList2TagList(mNavBean);
                        net_list = JsonUtil.convertNavList2TagList(mNavBean);
                    }
                    if (localTag != null) {
                        tag_list.add(localTag);
                        // The local tag is cloned so that net_list does not hold the same object
                        // as tag_list.
                        net_list.add((TagBean) localTag.clone());
                    }
                    dataView.setNetList(net_list);
                    // sortUtil returns a List, cast back to the ArrayList that tag_list holds.
                    tag_list = (ArrayList<TagBean>) sortUtil.getComparedList2(tag_list, openColumnSort, null, subscribeSign);
                    setTagsToView();
                    showInPagerView(false, false);
                }

                @Override
                public void error() {
                    showLoadingFailureContainer(false, dataView);
                }
            });
        }
    }

    /**
     * Turns tag_list into pager tabs. With no tags, a single default tag built from the module
     * name and column_id is shown and the tab bar is disabled. With one tag and no sort mode, the
     * tab bar is also disabled. The module data records openColumn "0" in both cases.
     */
    private void setTagsToView() {
        if (tag_list == null) {
            tag_list = new ArrayList<TagBean>();
        }
        if (tag_list.size() == 0) {
            openColumn = 0;
            TagBean def = new TagBean();
            def.setName(module_data.get("name"));
            def.setId(ConfigureUtils.getMultiValue(module_data, "column_id", ""));
            module_data.put("attrs/CompColumnBar/openColumn", "0");
            dataView.enableTabBar(false);
            tag_list.add(def);
        }
        if (tag_list.size() == 1 && openColumnSort == 0) {
            openColumn = 0;
            module_data.put("attrs/CompColumnBar/openColumn", "0");
            dataView.enableTabBar(false);
        }
        // A pending index is applied before the tab list is set and then cleared, so it takes
        // effect only once.
        if (currentIndex != -1) {
            dataView.setIndex(currentIndex);
            currentIndex = -1;
        }
        dataView.setTabList(tag_list);
        dynamicChangeTab();
        // localPosition becomes the first tag whose link contains "localColumn=1". If none
        // matches, it keeps its earlier value, which starts at 0.
        for (int i = 0; i < tag_list.size(); i++) {
            if (!Util.isEmpty(tag_list.get(i).getLinkUrl()) && tag_list.get(i).getLinkUrl().contains("localColumn=1")) {
                localPosition = i;
                break;
            }
        }
    }

    /**
     * Callback from the tab-sort view with the reordered list and the index to select. A null or
     * empty list is ignored, so the current tabs stay.
     */
    TabSortBaseViewNew.ITabSort listener = new TabSortBaseViewNew.ITabSort() {
        @Override
        public void callBack(ArrayList<TagBean> list, int index, boolean justAddData) {
            if (list == null || list.isEmpty()) {
                return;
            }
            tag_list = list;
            dataView.setIndex(index);
            setTagsToView();
            // Passes true for isChangedTab because the tabs were reordered, not freshly loaded.
            showInPagerView(true, justAddData);
        }
    };

    /**
     * Tab index of the local column, used by the "changetabTolocal" event.
     */
    protected int localPosition = 0;
    private boolean contentIsFrist = true, content2IsFrist = true;//判断按钮消息只显示一次

    /**
     * Shows content2 as a dialog. Either choice clears content2IsFrist, so it is not shown again
     * while the fragment lives.
     */
    private void showNotifyView(final ContentNotifyBean.ContentBean content2) {
        DialogUtil.showNotifyDialog(mContext, content2.getIndex_pic(), new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                content2IsFrist = false;
                Go2Util.goTo(mContext, "", content2.getOutlink(), "", null);
            }
        }, new DialogUtil.OnDialogCancleListener() {
            @Override
            public void cancel() {
                content2IsFrist = false;
            }
        });
    }

    /**
     * Handles notification data. content appears as a bottom button only when its column id
     * matches the current tab and it has not been dismissed; otherwise the button is hidden.
     * content2 appears as a dialog under the same column match, only once.
     */
    CompColumnBarBaseOfTabLayout.ShowButtonCallback cb = new CompColumnBarBaseOfTabLayout.ShowButtonCallback() {
        @Override
        public void show(final ContentNotifyBean bean) {
            ContentNotifyBean.ContentBean content = bean.getContent();
            // The column id is concatenated with "" to turn it into a string before comparing it
            // with the tag id.
            if (content != null && !Util.isEmpty(content.getOutlink()) && TextUtils.equals(currentBean.getId(), content.getColumn_id() + "") && contentIsFrist) {
                //显示
                showBottomButton(content);
            } else {
                Util.setVisibility(buttonLayout, View.GONE);
            }
            final ContentNotifyBean.ContentBean content2 = bean.getContent2();
            if (content2 != null && !Util.isEmpty(content2.getOutlink()) && TextUtils.equals(currentBean.getId(), content2.getColumn_id() + "")) {
                //显示
                if (content2IsFrist) {
                    showNotifyView(content2);
                }
            }
        }
    };
    private ImageView button;

    /**
     * Inflates the button layout only once, 80dp above the bottom right. Its click handlers are
     * rebound on every call so they use the latest content.
     */
    private void showBottomButton(final ContentNotifyBean.ContentBean content) {
        if (buttonLayout == null) {
            buttonLayout = LayoutInflater.from(mContext).inflate(R.layout.list_container_button_layout, null);
            button = buttonLayout.findViewById(R.id.list_container_button);
            buttonClose = buttonLayout.findViewById(R.id.list_container_button_close);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = Util.dip2px(80);
            ((ViewGroup) mContentView).addView(buttonLayout, lp);
        }
        Util.setVisibility(buttonLayout, View.VISIBLE);
        button.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Tapping or closing sets contentIsFrist to false, so the button stays hidden for
                // later notifications.
                contentIsFrist = false;
                Go2Util.goTo(mContext, "", content.getOutlink(), "", null);
            }
        });
        buttonClose.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                contentIsFrist = false;
                Util.setVisibility(buttonLayout, View.GONE);
            }
        });
        // The picture is loaded at 60dp by 60dp.
        ImageLoaderUtil.loadingImg(mContext, content.getIndex_pic(), button, Util.dip2px(60), Util.dip2px(60));
    }

    /**
     * Forwards resume to the pager and refreshes the sort logo. Without suspend mode it requests
     * notifications with no callback. It then syncs the points button with the login state,
     * showing "登录" in normal style or the bold points value.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dataView != null) {
            dataView.onResume();
        }
        if (dataView != null && dataView.getCompColumnBarBase() != null) {
            dataView.getCompColumnBarBase().refreshSortLogo();
            if (!TextUtils.equals("1", suspendValue)) {
                dataView.getCompColumnBarBase().requestNotification();
            }
        }
        if (!Util.isEmpty(showJifenModuleSign) && navRightTextView != null && jifenTextView != null) {
            if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                navRightTextView.setTextSize(17.0f);
                navRightTextView.setText("登录");
                navRightTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                jifenTextView.setVisibility(View.GONE);
            } else {
                navRightTextView.setTextSize(24.0f);
                jifenTextView.setVisibility(View.VISIBLE);
                navRightTextView.setText(Variable.GOLD_OR_JIFEN);
                navRightTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    /**
     * Clears pending posts on this fragment's handler, unregisters from the event bus, and clears
     * both show-once flags.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventUtil.getInstance().unregister(this);
        contentIsFrist = false;
        content2IsFrist = false;
    }

    /**
     * When a video-play event has object 2, the view goes full screen: no bottom padding, action
     * bar hidden, tab bar off (if columns are shown) and paging locked. Any other value restores
     * these settings. The action bar comes back only if the column bar reports it visible.
     */
    @Override
    public void onEventMainThread(EventBean event) {
        if (EventUtil.isEvent(event, "video_play_sign", "video_play_action") || EventUtil.isEvent(event, sign, "video_play_action")) {
            int obj = (int) event.object;
            if (obj == 2) {
                mContentView.setPadding(0, 0, 0, 0);
                actionBar.setHide_actionBar(true);
                Util.setVisibility(actionBar, View.GONE);
                // openColumn is 0 when setTagsToView disabled the tab bar, so playback leaves it
                // disabled.
                if (openColumn == 1)
                    dataView.enableTabBar(false);
                dataView.setCanScroll(false);
            } else {
                mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));
                if (dataView.getCompColumnBarBase() != null && dataView.getCompColumnBarBase().getActionBarVisibility()) {
                    Util.setVisibility(actionBar, View.VISIBLE);
                } else {
                    actionBar.setHide_actionBar(false);
                    Util.setVisibility(actionBar, View.GONE);
                }
                if (openColumn == 1)
                    dataView.enableTabBar(true);
                dataView.setCanScroll(true);
            }
        } else if (EventUtil.isEvent(event, Variable.InterceptSystemBackSign, "system_exit_action")) {
            dataView.getCompColumnBarBase().closeColumnSort();
        } else if (EventUtil.isEvent(event, "fresh_column_name_sign", "fresh_column_name")) {
            String locationAdd = (String) event.object;
            if (navLeftIsShowChangeCity && navLeftTextView != null) {
                autoSizeCityShow(navLeftTextView, locationAdd, Util.dip2px(70));
            }
            setActionbarCityLogo(locationAdd);
            dataView.getCompColumnBarBase().updateTitleText(locationAdd);
            Variable.Mix12NeedRefreshCityDataList = true;
        } else if (EventUtil.isEvent(event, "", "changetabTolocal")) {
            dataView.setCurrentIndex(localPosition);
        }
    }


    /**
     * Shows the pager, then swaps the progress view for the content 100ms later on the fragment
     * handler, which onDestroy clears.
     */
    private void showInPagerView(boolean isChangedTab, boolean justAddData) {
        dataView.show(isChangedTab, justAddData);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showContentView(false, dataView);
            }
        }, 100);
    }

    /**
     * A non-empty "change_position" is parsed as the tab index. Otherwise "column_id" selects the
     * first tag with that id; a missing id or unloaded tags do nothing.
     */
    @Override
    public void setDynamicBundle(Bundle bundle) {
        super.setDynamicBundle(bundle);
        if (!TextUtils.isEmpty(bundle.getString("change_position", ""))) {
            String positon = bundle.getString("change_position", "");
            dataView.setCurrentIndex(Integer.parseInt(positon));
        } else {
            String column_id = bundle.getString("column_id");
            if (TextUtils.isEmpty(column_id) || tag_list == null) {
                return;
            }
            int l = tag_list.size();
            for (int i = 0; i < l; i++) {
                if (TextUtils.equals(column_id, tag_list.get(i).getId())) {
                    dataView.setCurrentIndex(i);
                    return;
                }
            }
        }
    }

    /**
     * "selectedPosition" defaults to -1, meaning no tab change.
     */
    @Override
    protected void dynamicChangeTabWithBundle(Bundle bundle) {
        super.dynamicChangeTabWithBundle(bundle);
        if (dataView != null) {
            int position = bundle.getInt("selectedPosition", -1);
            if (position != -1) {
                dataView.setCurrentIndex(position);
            }
        }

    }

    /**
     * Back is passed on only from the first tab; from any other tab the call does nothing here.
     */
    @Override
    public void goBack() {
        if (dataView.getCurrentIndex() == 0) {
            super.goBack();
        }
    }

    /**
     * Forwards pause to the pager view when it exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dataView != null) {
            dataView.onPause();
        }
    }
}
