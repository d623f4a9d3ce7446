/*
 * Forwards each scroll change of the bridge web view to one optional listener as new and old
 * vertical offsets, after the platform has handled it; horizontal offsets are not passed on.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;

/** A bridge web view that reports its vertical scrolling. */
public class ObservableX5WebView extends SimpleBridgeWebView {
    private OnScrollChangedListener listener;

    public interface OnScrollChangedListener {
        /**
         * t is the new top scroll offset and oldt the previous one.
         */
        void onScrollChanged(int t, int oldt);
    }

    public ObservableX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(t, oldt);
        }
    }
}
