package com.zenbefen.android.statistics;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.Map;

/**
 * Sends a content statistics report to the server's "report" api.
 */
public class HGLNewsReport {
    public static void sendNewsReportWithDict(Map<String, String> params) {
        if (params == null) {
            return;
        }
        // Fire-and-forget: with no listeners, the server's answer and any failure are dropped.
        HGLNet.getInstance().post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "report"), params, null, null);
    }
}
