/*
 * Shows a full-width white popup at the bottom of the activity window with a 0–100 seek bar that
 * sets the window's screenBrightness as the user drags it. The constructor builds and configures
 * the bar, and show() then anchors the popup to the decor view. Brightness changes reach only this
 * activity's window, through its layout attributes.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;

/** A slider at the bottom of the screen that sets the screen's brightness while the detail shows. */
public class BrightnessPopWindow extends PopupWindow {
    private final Activity activity;

    public BrightnessPopWindow(Context context, INewsDetailCallBack callBack) {
        super(context);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        activity = (Activity) context;
        SeekBar bar = new SeekBar(context);
        bar.setMax(100);
        bar.setPadding(Util.toDip(20), Util.toDip(20), Util.toDip(20), Util.toDip(20));
        float now = activity.getWindow().getAttributes().screenBrightness;
        // A negative screenBrightness means the window follows the system setting, so the bar
        // starts in the middle at 50; otherwise 0.7 becomes 70.
        bar.setProgress(now < 0 ? 50 : (int) (now * 100));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Progress is floored at 5 so the screen never goes fully dark: progress 0 gives
                // 0.05 and 80 gives 0.8.
                lp.screenBrightness = Math.max(progress, 5) / 100f;
                activity.getWindow().setAttributes(lp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setContentView(bar);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, together with the background drawable set below, lets the back key or a
        // touch outside close the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
