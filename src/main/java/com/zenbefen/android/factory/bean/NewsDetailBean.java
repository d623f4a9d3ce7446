/*
 * Builds a news detail from the detail JSON in parse. Missing string keys become "" because
 * optString is used. is_comment defaults to "1", custom_ad becomes a CustomAdBean only when
 * present, the material array becomes a list of picture urls, and content_material_list is kept as
 * raw JSON text.
 */
package com.zenbefen.android.factory.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A news detail as the server's detail api returns it. */
public class NewsDetailBean extends ItemBaseBean {
    private String isComment;
    private String praiseCount;
    private CustomAdBean customAd;
    /**
     * Initialized here and never replaced, so getMaterial never returns null.
     */
    private ArrayList<String> material = new ArrayList<>();
    private String content_material_list;

    /**
     * o must be non-null; every field is read with org.json opt* methods, so absent keys do not
     * throw.
     */
    public static NewsDetailBean parse(JSONObject o) {
        NewsDetailBean b = new NewsDetailBean();
        b.id = o.optString("id");
        b.title = o.optString("title");
        b.brief = o.optString("brief");
        b.module_id = o.optString("module_id");
        b.column_name = o.optString("column_name");
        b.content_id = o.optString("content_id");
        b.content = o.optString("content");
        b.content_url = o.optString("content_url");
        b.outlink = o.optString("outlink");
        // Without an "is_comment" key the value is "1".
        b.isComment = o.optString("is_comment", "1");
        b.praiseCount = o.optString("praise_num");
        // customAd stays null when "custom_ad" is missing or not an object.
        JSONObject ad = o.optJSONObject("custom_ad");
        if (ad != null) {
            b.customAd = new CustomAdBean();
            b.customAd.setAd_id(ad.optString("ad_id"));
            b.customAd.setAd_title(ad.optString("ad_title"));
            b.customAd.setAd_outlink(ad.optString("ad_outlink"));
            b.customAd.setAd_pos_id(ad.optString("ad_pos_id"));
            b.customAd.setAd_name(ad.optString("ad_name"));
            b.customAd.setAd_publish_time(ad.optString("ad_publish_time"));
            b.customAd.setAd_content_fromid(ad.optString("ad_content_fromid"));
        }
        JSONArray pics = o.optJSONArray("material");
        // The null check in the loop condition makes a missing "material" yield an empty list.
        for (int i = 0; pics != null && i < pics.length(); i++) {
            JSONObject pic = pics.optJSONObject(i);
            // An entry may be an object with "url" or a plain string. For example,
            // [{"url":"a.jpg"},"b.jpg"] gives ["a.jpg","b.jpg"].
            b.material.add(pic != null ? pic.optString("url") : pics.optString(i));
        }
        Object list = o.opt("content_material_list");
        // An absent key gives "". A JSON null gives JSONObject.NULL, whose toString is "null".
        b.content_material_list = list == null ? "" : list.toString();
        return b;
    }

    public String getIsComment() {
        return isComment;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    /**
     * Lets the count be updated after a like, without parsing again.
     */
    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public CustomAdBean getCustomAd() {
        return customAd;
    }

    /** The urls of the article's pictures, in order. */
    public ArrayList<String> getMaterial() {
        return material;
    }

    /** JSON text: the article's media by column name, each with its "url". */
    public String getContent_material_list() {
        return content_material_list;
    }
}
