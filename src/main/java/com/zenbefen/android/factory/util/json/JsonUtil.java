package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * JSON helpers shared by the modules.
 */
public class JsonUtil {

    /** The keys of a JSON object with their values as text (ConfigureUtils.toMap). */
    public static Map<String, String> jsonToMap(String json) {
        return ConfigureUtils.toMap(json);
    }

    /**
     * The columns of a column list [{id, name, link_url}]; an invalid text gives an empty list.
     */
    public static ArrayList<TagBean> getTagBeanList(String json) {
        ArrayList<TagBean> list = new ArrayList<>();
        try {
            // A parse failure ends the loop. Beans read before it stay in the returned list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(getTagBean(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Missing keys become empty strings (optString), never null.
     */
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
        // A null bean or child list gives an empty list. id, title and outlink become id, name and
        // link url.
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
