/*
 * Builds string maps for two statistics reports, a content event and an ad click. Each map starts
 * from base, which adds the event, the report type, the app's package name and the time.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.SearchResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameters of the statistics reports sent by HGLNewsReport.
 */
public class NewsReportDataUtil {
    public static Map<String, String> getContentDataParams(Context context, SearchResultBean bean, String eventType) {
        // The caller chooses the event, and the type is fixed to "content" here.
        Map<String, String> params = base(context, eventType, "content");
        params.put("id", bean.getId());
        params.put("content_fromid", bean.getContent_fromid());
        params.put("module_id", bean.getModule_id());
        params.put("title", bean.getTitle());
        params.put("outlink", bean.getOutlink());
        return params;
    }

    public static Map<String, String> getAdContentParams(Context context, String adId, String adContentFromid, String adPosId,
                                                         String adName, String adPublishTime, String adTitle) {
        // Ad reports are fixed to event "click" and type "ad".
        Map<String, String> params = base(context, "click", "ad");
        params.put("id", adId);
        params.put("content_fromid", adContentFromid);
        params.put("pos_id", adPosId);
        params.put("name", adName);
        params.put("publish_time", adPublishTime);
        params.put("title", adTitle);
        return params;
    }

    private static Map<String, String> base(Context context, String eventType, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("event", eventType);
        params.put("type", type);
        params.put("package", context.getPackageName());
        // The time is in whole seconds, so 12345 ms becomes "12".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }
}
