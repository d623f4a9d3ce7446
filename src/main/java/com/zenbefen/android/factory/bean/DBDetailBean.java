package com.zenbefen.android.factory.bean;

/** A detail setting saved in the local database under its name. */
public class DBDetailBean {
    private String name;
    private String data;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The saved setting text for this name.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
