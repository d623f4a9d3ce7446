package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import org.json.JSONObject;

import java.util.Map;

/**
 * The local (city) column of a news module, asked from the module's "local_column" api.
 */
public class NewsLocationTabUtil {

    public interface IDoNextListener {
        void doNext(TagBean localTag);
    }

    /**
     * The city whose column is the local column: the city the user switched to, else the module's
     * "localColumnName" setting.
     */
    public static String getLocalColumnName(Map<String, String> module_data) {
        // A switched city wins over the module setting. Blank text or the text "null" counts as no
        // city.
        String city = SharedPreferenceService.getInstance(CoreUtils.getContext()).get(Constants.SP_KEY_LOCATION_CITY, "");
        return !Util.isEmpty(city) ? city : ConfigureUtils.getMultiValue(module_data, "attrs/localColumnName", "");
    }

    /**
     * Hands on the local column, or null when the module has no local column api or the request
     * fails.
     */
    public static void loadLocateTab(Context context, Map<String, String> module_data, Map<String, String> api_data, final IDoNextListener listener) {
        // The listener is called exactly once on every path: null here, null on error, and the tag
        // or null on success.
        if (Util.isEmpty(ConfigureUtils.getMultiValue(api_data, "local_column", ""))) {
            listener.doNext(null);
            return;
        }
        // The city goes out as the "city" query parameter, so an empty name is sent as "city=".
        String url = ModListContainer1DataUtil.addParam(ConfigureUtils.getUrl(api_data, "local_column"), "city", getLocalColumnName(module_data));
        HGLNet.getInstance().request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                TagBean tag = null;
                try {
                    JSONObject obj = new JSONObject(response);
                    // An answer without an id, or with the id "null", gives null just as a failure
                    // does.
                    if (!Util.isEmpty(obj.optString("id"))) {
                        tag = JsonUtil.getTagBean(obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called even when parsing threw, in which case tag is null.
                listener.doNext(tag);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.doNext(null);
            }
        });
    }
}
