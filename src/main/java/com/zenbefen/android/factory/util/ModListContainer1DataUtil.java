/*
 * Parses the area list JSON into beans and appends query parameters to urls. Both methods work
 * only on their arguments and share no state.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ListLocationCityBean;
import com.zenbefen.android.factory.bean.LocationCityBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Data helpers of the column container.
 */
public class ModListContainer1DataUtil {

    /**
     * The area list [{name, childs_column_data: [{city, indexpic}]}].
     */
    public static ArrayList<ListLocationCityBean> getNewCityDatas(String response) throws JSONException {
        ArrayList<ListLocationCityBean> list = new ArrayList<>();
        // The response must be a JSON array of objects; anything else throws JSONException to the
        // caller.
        JSONArray array = new JSONArray(response);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ListLocationCityBean bean = new ListLocationCityBean();
            bean.setName(obj.optString("name"));
            JSONArray childs = obj.optJSONArray("childs_column_data");
            // An area without childs_column_data keeps its bean's default city list, and a missing
            // name, city or indexpic becomes "".
            if (childs != null) {
                ArrayList<LocationCityBean> cities = new ArrayList<>();
                for (int j = 0; j < childs.length(); j++) {
                    LocationCityBean city = new LocationCityBean();
                    city.setCity(childs.getJSONObject(j).optString("city"));
                    city.setIndexpic(childs.getJSONObject(j).optString("indexpic"));
                    cities.add(city);
                }
                bean.setChilds_column_data(cities);
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * The url with one more query parameter, its value url-encoded.
     */
    public static String addParam(String url, String key, String value) {
        try {
            // Example: addParam("list?page=2", "city", "x y") gives "list?page=2&city=x+y". The
            // key is not encoded, and a null value becomes an empty one.
            return url + (url.contains("?") ? "&" : "?") + key + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset, so this branch is not reached in practice; if it were,
            // the url would come back unchanged.
            return url;
        }
    }
}
