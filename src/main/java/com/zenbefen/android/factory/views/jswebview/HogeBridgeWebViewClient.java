package com.zenbefen.android.factory.views.jswebview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The client of a SimpleBridgeWebView; subclasses decide on link loading with the plain result at hand. */
public class HogeBridgeWebViewClient extends WebViewClient {

    /** defaultResult: what the web view would do by itself (false: load the url in the page). */
    public boolean shouldOverrideUrlLoading(WebView view, String url, boolean defaultResult) {
        // Returning false loads the url in the web view; true means the subclass handled it.
        return defaultResult;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This overload always passes false as the default, so subclasses override only the
        // three-argument form.
        return shouldOverrideUrlLoading(view, url, false);
    }
}
