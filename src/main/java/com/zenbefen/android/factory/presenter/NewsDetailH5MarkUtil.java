package com.zenbefen.android.factory.presenter;

import org.json.JSONObject;

/** The JS calls into the detail page (functions of assets/newstemplate/news_detail.html). */
public class NewsDetailH5MarkUtil {
    /** Asks the page where the video is; it answers with news.getPosition. */
    public static String getJSOfVideoPosition(String imageurl, String videoUrl, String column) {
        // JSONObject.quote turns each argument into a JS string literal, so a quote or backslash
        // in a url cannot end the call early: a"b is sent as "a\"b".
        return "javascript:getVideoPosition(" + JSONObject.quote(imageurl) + "," + JSONObject.quote(videoUrl) + "," + JSONObject.quote(column) + ")";
    }

    /** Shows the picture as loading again. */
    public static String getJSOfReloadImg(String imgUrl) {
        return "javascript:reloadPic(" + JSONObject.quote(imgUrl) + ")";
    }

    /** Asks the page where the audio is; it answers with news.getAudioPosition. */
    public static String getJSOfAudioPosition(String imgUrl, String audioUrl) {
        return "javascript:getAudioPosition(" + JSONObject.quote(imgUrl) + "," + JSONObject.quote(audioUrl) + ")";
    }
}
