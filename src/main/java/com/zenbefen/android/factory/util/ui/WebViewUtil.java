package com.zenbefen.android.factory.util.ui;

/** Html helpers for the web views. */
public class WebViewUtil {
    private static final String VIEWPORT = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">";

    /** Gives the page a viewport that fits the screen's width, unless it has one. */
    public static String autoAdaptWithViewport(String html) {
        // html must not be null. A page with its own viewport is left as it is.
        if (html.contains("name=\"viewport\"")) {
            return html;
        }
        // The meta goes right after a plain "<head>". Without that tag it goes in front of the
        // page.
        return html.contains("<head>") ? html.replace("<head>", "<head>" + VIEWPORT) : VIEWPORT + html;
    }
}
