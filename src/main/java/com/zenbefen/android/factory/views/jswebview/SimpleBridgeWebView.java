package com.zenbefen.android.factory.views.jswebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The platform web view that pages with a JS bridge are shown in. */
public class SimpleBridgeWebView extends WebView {

    public SimpleBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBridgeWebViewClient(HogeBridgeWebViewClient client) {
        // The bridge client is installed as the ordinary WebViewClient.
        setWebViewClient(client);
    }
}
