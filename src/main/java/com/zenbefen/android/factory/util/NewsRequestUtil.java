package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

/** Requests about a news item that the detail sends. */
public class NewsRequestUtil {

    /** Counts a click on the server and hands on the new click count. */
    public static void onClickAction(NewsDetailBean bean, final ICommonRequestListenter listener) {
        // No error listener is passed, so on failure the listener is never called.
        HGLNet.getInstance().request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "click") + "?id=" + bean.getId(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // The listener gets the count as text and only hears of answers that parse as
                    // an object.
                    listener.next(String.valueOf(ConvertUtils.toInt(new JSONObject(response).optString("click_num"))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }
}
