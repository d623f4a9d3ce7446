/*
 * Holds one video to play: its m3u8 address, id, column name, title and whether it is vertical.
 * Setters fill every field, but only the address and the vertical flag can be read back.
 */
package com.zenbefen.android.factory.player.bean;

/**
 * 一条要播放的视频
 */
public class PlayBean {
    private String m3u8;
    private String id;
    private String columnName;
    private String title;
    private boolean vertical;

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
