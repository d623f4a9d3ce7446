package com.zenbefen.android.factory.bean;

/**
 * A language choice of the language menu: its type, shown name and link.
 */
public class ListOtherLanguageBean {
    private String type;
    private String name;
    private String link;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The link used when this language is chosen.
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
