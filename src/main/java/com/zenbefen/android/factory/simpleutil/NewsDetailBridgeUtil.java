/*
 * Exposes a JS object named bridge to the detail page's WebView. Through it the page reads a JSON
 * string of common params, asks for a like and requests its comments. setCommomParams must run
 * before the page calls getCommonParams or loadComments; until then the params stay {} and the
 * comment url is null. Like calls from JS are moved onto the UI thread, and comment results are
 * pushed back to the page by loading a javascript: url. The inner life-cycle object forwards the
 * screen's resume and pause to the WebView and removes the bridge on destroy.
 */
package com.zenbefen.android.factory.simpleutil;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.callbacks.IBaiduSpeechListener;
import com.zenbefen.android.factory.callbacks.ILikeQuickCommentListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FinalDb;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

/** The "bridge" the detail page's JS calls: its common params, the like button and its comments. */
public class NewsDetailBridgeUtil {
    private final Activity activity;
    private final SimpleBridgeWebView webView;
    private final String sign;
    private final FinalDb fdb;
    private final String platformType;
    private ILikeQuickCommentListener quickCommentListener;
    private IBaiduSpeechListener speechListener;
    /**
     * An empty JSON object until setCommomParams fills it, so an early call from the page still
     * gets valid JSON.
     */
    private String commonParams = "{}";
    private String commentListUrl;
    private final WebViewLifeCycle lifeCycle = new WebViewLifeCycle();

    public NewsDetailBridgeUtil(Activity activity, SimpleBridgeWebView webView, String sign, FinalDb fdb, String platformType) {
        this.activity = activity;
        this.webView = webView;
        this.sign = sign;
        this.fdb = fdb;
        this.platformType = platformType;
    }

    public void registerHandler() {
        // Only the public methods of Handlers annotated with JavascriptInterface can be called
        // from the page.
        webView.addJavascriptInterface(new Handlers(), "bridge");
    }

    public void setQuickCommentListener(ILikeQuickCommentListener listener) {
        quickCommentListener = listener;
    }

    /** Reading aloud is off (see NewsDetailBDReadUtil), so the page offers no speech controls. */
    public void setSpeechListener(IBaiduSpeechListener listener) {
        speechListener = listener;
    }

    /** What the page asks for when it opens (which buttons to show), and where its comments are. */
    public void setCommomParams(NewsDetailBean bean, String id, String showZan, String daftDigg, String moduleSignForApi) {
        try {
            JSONObject params = new JSONObject();
            params.put("id", id);
            params.put("sign", sign);
            params.put("platformType", platformType);
            params.put("showZan", showZan);
            params.put("daftDigg", daftDigg);
            // Read from the local praise store, so the page can show a like the reader already
            // gave.
            params.put("isPraise", CommomLocalPraiseUtil.isPraise(fdb, bean.getId(), bean.getModule_id()));
            commonParams = params.toString();
            // Set last, so if building the params throws, both fields keep their previous values.
            commentListUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_list") + "?content_id=" + id;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WebViewLifeCycle getWebViewLifeCycle() {
        return lifeCycle;
    }

    /** The page's part of the screen's life cycle. */
    public class WebViewLifeCycle {
        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            webView.removeJavascriptInterface("bridge");
        }

        /** Tells the page the orientation, so a landscape video hides the page's header. */
        public void onConfigurationChanged(View actionBar, Configuration newConfig) {
            // Writes the boolean into the script as is, e.g. javascript:onOrientation(true) in
            // landscape.
            webView.loadUrl("javascript:onOrientation(" + (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) + ")");
        }
    }

    public class Handlers {
        /**
         * Called from JS on a WebView thread; it only returns the cached string.
         */
        @JavascriptInterface
        public String getCommonParams() {
            return commonParams;
        }

        @JavascriptInterface
        public void like() {
            // The bridge call arrives off the main thread, so the listener is called on the UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (quickCommentListener != null) {
                        quickCommentListener.onLike();
                    }
                }
            });
        }

        /** Fetches the comments and hands them to the page's showComments. */
        @JavascriptInterface
        public void loadComments() {
            HGLNet.getInstance().request(commentListUrl, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // The raw response is inserted as a JS expression, so the page receives the
                    // JSON as an object, not as a string. There is no error listener, so a failed
                    // load calls nothing on the page.
                    webView.loadUrl("javascript:showComments(" + response + ")");
                }
            }, null);
        }
    }
}
