package com.zenbefen.android.factory.bean;

/**
 * One search result as the server sends it; the index picture comes as "img_url".
 */
public class SearchResultBean extends ItemBaseBean {

    /**
     * The index picture, under the server's key name.
     */
    private String img_url;
    private String recId;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }
}
