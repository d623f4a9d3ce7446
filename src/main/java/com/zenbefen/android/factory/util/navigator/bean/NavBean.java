/*
 * Holds one navigator entry: id, title, outlink and a list of child entries of the same type,
 * which forms a tree. navList stays null until it is set, and JsonUtil.convertNavList2TagList
 * treats a null list as having no children.
 */
package com.zenbefen.android.factory.util.navigator.bean;

import java.util.ArrayList;

/**
 * A navigator entry with its child entries; the children become tabs.
 */
public class NavBean {
    private String id;
    private String title;
    private String outlink;
    private ArrayList<NavBean> navList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public ArrayList<NavBean> getNavList() {
        return navList;
    }

    public void setNavList(ArrayList<NavBean> navList) {
        this.navList = navList;
    }
}
