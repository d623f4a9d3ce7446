/*
 * Parses search results from a JSON array into SearchResultBean objects and formats search titles.
 * A title can have the server's highlight tags stripped, or a keyword wrapped in a coloured font
 * tag for HTML display. Every field is read through get, so absent or null values become empty
 * strings.
 */
package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SearchResultBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class SearchParseJson {

    /** Drops the &lt;label&gt; markup around highlighted words, e.g. "a&lt;em&gt;b&lt;/em&gt;" -> "ab". */
    public static String setWordColorByLabel(String text, String label) {
        // A null or empty text or label returns the text unchanged.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(label)) {
            return text;
        }
        return text.replace("<" + label + ">", "").replace("</" + label + ">", "");
    }

    /** Wraps each occurrence of keyword in title with a font tag of the given colour (HTML). */
    public static String setWordColorByLabel2(String title, String color, String keyword) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(keyword)) {
            return title;
        }
        // Replacement is literal and case-sensitive and covers every occurrence: "abcab" with
        // keyword "ab" gets two font tags.
        return title.replace(keyword, "<font color=\"" + color + "\">" + keyword + "</font>");
    }

    public static ArrayList<SearchResultBean> getSearchList(String json) throws JSONException {
        ArrayList<SearchResultBean> list = new ArrayList<>();
        // Text that is not an array, or an element that is not an object, throws JSONException,
        // and no partial list is returned.
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            SearchResultBean bean = new SearchResultBean();
            bean.setId(get(obj, "id"));
            bean.setTitle(get(obj, "title"));
            bean.setBrief(get(obj, "brief"));
            bean.setModule_id(get(obj, "module_id"));
            bean.setColumn_id(get(obj, "column_id"));
            bean.setColumn_name(get(obj, "column_name"));
            bean.setContent_fromid(get(obj, "content_fromid"));
            bean.setContent_id(get(obj, "content_id"));
            bean.setOutlink(get(obj, "outlink"));
            bean.setPublish_time(get(obj, "publish_time"));
            bean.setClick_num(get(obj, "click_num"));
            bean.setImg_url(get(obj, "img_url"));
            // img_url fills both image setters of the bean.
            bean.setImgUrl(get(obj, "img_url"));
            bean.setContent_url(get(obj, "content_url"));
            bean.setBundle_id(get(obj, "bundle_id"));
            bean.setFrom(get(obj, "from"));
            bean.setChannelTag(get(obj, "channelTag"));
            bean.setThird_id(get(obj, "third_id"));
            bean.setThird_sec_id(get(obj, "third_sec_id"));
            bean.setRecId(get(obj, "recId"));
            bean.setInfoId(get(obj, "infoId"));
            list.add(bean);
        }
        return list;
    }

    private static String get(JSONObject obj, String key) {
        // A missing key and a JSON null both give an empty string. Other values become text, so
        // the number 12 becomes "12".
        return obj.isNull(key) ? "" : obj.optString(key);
    }
}
