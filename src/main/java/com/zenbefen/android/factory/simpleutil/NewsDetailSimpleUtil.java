/*
 * Carries out the detail screen's user actions against its Activity. It reads the page template
 * from assets and applies font and night settings to the WebView. It toggles favourites in
 * FinalDb, opens the share, comment and media screens through Go2Util, posts quick comments and
 * praise, and reports view and read-time statistics. The fields set by setParams and
 * setItemBaseBean stay null until those are called. recordEvent must be called with start true
 * before start false, because the duration is measured from the time it stored.
 */
package com.zenbefen.android.factory.simpleutil;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FinalDb;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** The detail's actions: template, favourite, font, night mode, share, comment, praise, statistics. */
public class NewsDetailSimpleUtil {
    /**
     * Table under which favourites are stored, keyed by the info id or the content id.
     */
    public static final String FAVORITE = "favorite";
    /** Text zoom (percent) of each font size the font window offers. */
    private static final int[] TEXT_ZOOM = {85, 100, 115, 130, 150};
    private final Activity activity;
    /**
     * Null until setParams runs; a null outlink becomes the text null inside a saved favourite's
     * outlink.
     */
    private String hgOutlink, moduleId, statiticsPreAction;
    private ItemBaseBean itemBaseBean;
    private boolean nightMode;
    private String quickCommentContext = "";
    /**
     * Start time in ms, stored by recordEvent with start true; zero before that.
     */
    private long readStart;

    public NewsDetailSimpleUtil(Activity activity, String sign) {
        this.activity = activity;
    }

    /** The html of the template in assets/newstemplate. */
    public String getHtmlUrl(String template) {
        try (InputStream in = activity.getAssets().open("newstemplate/" + template)) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token. An empty file throws and returns the empty string, just like a
            // missing one.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            return "";
        }
    }

    public void setParams(String hgOutlink, String moduleId, String statiticsPreAction) {
        this.hgOutlink = hgOutlink;
        this.moduleId = moduleId;
        this.statiticsPreAction = statiticsPreAction;
    }

    public void setItemBaseBean(ItemBaseBean itemBaseBean) {
        this.itemBaseBean = itemBaseBean;
    }

    /** The saved font size (0 to 4), applied to the page. */
    public int getTextSize(SharedPreferenceService sp, INewsDetailCallBack callBack) {
        // Defaults to index 1, which TEXT_ZOOM maps to 100 percent.
        int size = sp.get("myFontUrl", 1);
        callBack.setFontSize(size);
        return size;
    }

    public void setAdjustFontSize(SimpleBridgeWebView webView, int size) {
        // size must be 0 to 4; e.g. 3 gives 130 percent zoom. Any other value throws
        // ArrayIndexOutOfBoundsException.
        webView.getSettings().setTextZoom(TEXT_ZOOM[size]);
    }

    public void setNightStyle(SimpleBridgeWebView webView, boolean nightStyle) {
        // The boolean is written into the script as true or false.
        webView.loadUrl("javascript:setNightStyle(" + nightStyle + ")");
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /** Adds or removes the favourite, under the list item's info id when it has one. */
    public void onStoreAction(FinalDb fdb, NewsDetailBean bean, String id, INewsDetailCallBack callBack) {
        // The list item's info id takes precedence, so content opened from a list is stored under
        // that id.
        String key = itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId()) ? itemBaseBean.getInfoId() : id;
        // No row under the key means the content is not yet a favourite, so the call adds it;
        // otherwise it removes the row. Either way the callback gets the new state.
        boolean favor = fdb.find(FAVORITE, key) == null;
        if (favor) {
            Map<String, String> data = new HashMap<>();
            data.put("id", id);
            data.put("title", bean.getTitle());
            data.put("module_id", moduleId);
            // e.g. outlink a/detail and id 9 give a/detail?id=9.
            data.put("outlink", hgOutlink + "?id=" + id);
            fdb.save(FAVORITE, key, new JSONObject(data).toString());
        } else {
            fdb.delete(FAVORITE, key);
        }
        callBack.setFavor(favor);
    }

    public void checkFavorite(String id, FinalDb fdb, INewsDetailCallBack callBack) {
        callBack.setFavor(fdb.find(FAVORITE, id) != null);
    }

    public void goShareActivity(String sign, NewsDetailBean bean, String id, boolean isVideo) {
        goShareActivity(sign, bean, id, isVideo, null);
    }

    /** Opens the share screen with the items the bundle turns on (none: sharing only). */
    public void goShareActivity(String sign, NewsDetailBean bean, String id, boolean isVideo, Bundle bundle) {
        // A given bundle is reused, and its id, title, content_url and is_night_mode keys are
        // overwritten.
        Bundle extra = bundle != null ? bundle : new Bundle();
        extra.putString("id", id);
        extra.putString("title", bean.getTitle());
        extra.putString("content_url", bean.getContent_url());
        extra.putBoolean("is_night_mode", nightMode);
        Go2Util.goShareActivity(activity, sign, extra, null);
    }

    public void goCommentActivity(String sign, NewsDetailBean bean, String id, String moduleSignForApi, boolean isInput) {
        Bundle extra = new Bundle();
        extra.putString("title", bean.getTitle());
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        Go2Util.goTo(activity, Go2Util.join(sign, "Comment", params), "", "", extra);
    }

    /** The like text this module (or the app) sends as a quick comment; empty turns the like off. */
    public void getQuickCommentList(NewsDetailBean bean) {
        // The app-wide value is the default for the module lookup, so a module setting overrides
        // it and otherwise the app's setting applies.
        String all = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/likeQuickComment", "");
        quickCommentContext = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(bean.getModule_id()), "attrs/likeQuickComment", all);
    }

    public String getQuickCommentContext() {
        return quickCommentContext;
    }

    public void goQuickComment(NewsDetailBean bean, String id, String context, String platformType) {
        Map<String, String> params = new HashMap<>();
        params.put("content_id", id);
        params.put("content", context);
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        // Both listeners are null, so the result is not checked. The token is the current user's
        // token at the time of the call.
        HGLNet.getInstance().post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "quick_comment"), params, null, null);
    }

    public void goPraise(NewsDetailBean bean) {
        CloudStatisticsShareBean praise = getCloudStatiticsBean(bean);
        // Sends the stored count plus one, converted through toInt; e.g. 12 becomes 13.
        praise.setPraise_num(String.valueOf(ConvertUtils.toInt(bean.getPraiseCount()) + 1));
        CommomLocalPraiseUtil.onPraiseAction(activity, Util.getFinalDb(), praise);
    }

    public CloudStatisticsShareBean getCloudStatiticsBean(NewsDetailBean bean) {
        if (bean == null) {
            // A null bean yields null rather than an empty bean.
            return null;
        }
        CloudStatisticsShareBean statistics = new CloudStatisticsShareBean();
        statistics.setId(bean.getId());
        statistics.setModule_id(bean.getModule_id());
        return statistics;
    }

    public void onStatiticsAction(NewsDetailBean bean, String eventType) {
        Map<String, String> params = new HashMap<>();
        params.put("event", eventType);
        params.put("type", "content");
        params.put("id", bean.getId());
        params.put("module_id", moduleId);
        params.put("title", bean.getTitle());
        params.put("pre_action", statiticsPreAction);
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    /** Reports how long the content was read, from its start to its end. */
    public void recordEvent(String contentId, boolean start) {
        if (start) {
            readStart = System.currentTimeMillis();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("event", "read");
        params.put("type", "content");
        params.put("content_id", contentId);
        // Whole seconds, truncated; e.g. 95400 ms of reading gives 95.
        params.put("duration", String.valueOf((System.currentTimeMillis() - readStart) / 1000));
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    /** Opens the picture the reader tapped. */
    public void openImageUrl(String imgUrl, ArrayList<String> material, int position) {
        Go2Util.goTo(activity, "", imgUrl, "", null);
    }

    /** Opens the medium of the given column of the content's material list. */
    public void openImageUrls(String contentMaterialList, String column) {
        try {
            // The material list is a JSON object keyed by column; e.g. {"video":{"url":"u"}} with
            // column video opens u. Bad JSON or a missing column is logged, and nothing opens.
            Go2Util.goTo(activity, "", new JSONObject(contentMaterialList).getJSONObject(column).optString("url"), "", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
