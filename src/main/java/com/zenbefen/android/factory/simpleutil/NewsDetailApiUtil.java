package com.zenbefen.android.factory.simpleutil;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/** The api addresses of the detail. */
public class NewsDetailApiUtil {
    /** The module's own comment-count api when the detail has one, else the app's. */
    public static String getCommentCountUrl(Map<String, String> detail_api_data, String platformType) {
        // containsKey decides: a module that lists comment_count uses its own address.
        // platformType does not change the choice.
        if (detail_api_data != null && detail_api_data.containsKey("comment_count")) {
            return ConfigureUtils.getUrl(detail_api_data, "comment_count");
        }
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_count");
    }
}
