/*
 * Lays out the shared audio views in one row: play button, then a column of the name over a
 * full-width seek bar, then the time label. The inline background is light grey, the floating one
 * pale yellow, and the text dark.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenbefen.android.util.SharedPreferenceService;

/**
 * 音频样式1: 一行, 浅底深字
 */
public class NewAudioViewStyle1Layout extends NewAudioViewLayout {

    public NewAudioViewStyle1Layout(Context context, SharedPreferenceService sharedPreferenceService, String id) {
        super(context, 0xFFF2F2F2, 0xFFFFF3C4, 0xFF333333);
        setOrientation(HORIZONTAL);
        addView(playBtn);
        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(VERTICAL);
        middle.addView(nameView);
        middle.addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the middle column all the width the button and time
        // leave.
        addView(middle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(timeView);
    }
}
