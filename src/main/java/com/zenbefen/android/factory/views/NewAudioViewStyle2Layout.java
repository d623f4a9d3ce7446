/*
 * Stacks an 18sp name above one row of play button, stretching seek bar and time label, on a dark
 * slate background (darker when floating) with white text.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenbefen.android.util.SharedPreferenceService;

/**
 * 音频样式2: 卡片, 深底白字, 名称在上
 */
public class NewAudioViewStyle2Layout extends NewAudioViewLayout {

    public NewAudioViewStyle2Layout(Context context, SharedPreferenceService sharedPreferenceService, String id) {
        super(context, 0xFF37474F, 0xFF1B2327, 0xFFFFFFFF);
        setOrientation(VERTICAL);
        nameView.setTextSize(18);
        addView(nameView);
        LinearLayout row = new LinearLayout(context);
        row.addView(playBtn);
        row.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(timeView);
        addView(row);
    }
}
