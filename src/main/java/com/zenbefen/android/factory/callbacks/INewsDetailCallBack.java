package com.zenbefen.android.factory.callbacks;

/** What the detail's helpers and pop-up windows change on the detail screen. */
public interface INewsDetailCallBack {
    void setFontSize(int size);

    void setFavor(boolean isFavor);

    void setSupport(boolean hasSupport);

    void changeStyle(boolean nightStyle, boolean changeWeb);
}
