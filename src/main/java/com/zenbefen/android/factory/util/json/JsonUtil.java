package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON helpers shared by the modules.
 */
public class JsonUtil {

    /**
     * The keys of a JSON object with their values as text, or null when the text is no object.
     */
    public static Map<String, String> jsonToMap(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.isNull(key) ? "" : obj.get(key).toString());
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The columns of a column list [{id, name, link_url}]; an invalid text gives an empty list.
     */
    public static ArrayList<TagBean> getTagBeanList(String json) {
        ArrayList<TagBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(getTagBean(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static TagBean getTagBean(JSONObject obj) {
        TagBean bean = new TagBean();
        bean.setId(obj.optString("id"));
        bean.setName(obj.optString("name"));
        bean.setLinkUrl(obj.optString("link_url"));
        return bean;
    }

    /**
     * The child entries of a navigator as columns.
     */
    public static ArrayList<TagBean> convertNavList2TagList(NavBean navBean) {
        ArrayList<TagBean> list = new ArrayList<>();
        if (navBean != null && navBean.getNavList() != null) {
            for (NavBean nav : navBean.getNavList()) {
                TagBean bean = new TagBean();
                bean.setId(nav.getId());
                bean.setName(nav.getTitle());
                bean.setLinkUrl(nav.getOutlink());
                list.add(bean);
            }
        }
        return list;
    }
}
