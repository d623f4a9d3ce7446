/*
 * An area-list group: its name and its cities.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * One group of the area list, holding its cities.
 */
public class ListLocationCityBean {
    private String name;
    private ArrayList<LocationCityBean> childs_column_data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The list is null until set.
     */
    public ArrayList<LocationCityBean> getChilds_column_data() {
        return childs_column_data;
    }

    public void setChilds_column_data(ArrayList<LocationCityBean> childs_column_data) {
        this.childs_column_data = childs_column_data;
    }
}
