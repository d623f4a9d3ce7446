/*
 * A column tab that can be serialized and copied.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One column (tab) of a column container: its id, name and link.
 */
public class TagBean implements Serializable, Cloneable {
    private String id;
    private String name;
    private String linkUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Makes a field-by-field copy. All fields are Strings, so the copy can be changed apart from
     * the original.
     */
    @Override
    public TagBean clone() {
        try {
            return (TagBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
