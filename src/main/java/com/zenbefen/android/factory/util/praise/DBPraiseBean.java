package com.zenbefen.android.factory.util.praise;

/** A praise given on this device: the content's key and the count it was raised to. */
public class DBPraiseBean {
    private String name;
    private String data;

    public void setName(String name) {
        this.name = name;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The count is kept in the data field.
     */
    public String getPraiseNum() {
        return data;
    }
}
