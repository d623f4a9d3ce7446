/*
 * Shows one drawable stretched over a full-screen, no-title dialog that closes on tap.
 * checkNeedGuide finds the drawable by name and shows it only when one is found and a preference
 * flag keyed by the module sign is unset. It sets the flag before showing the dialog.
 */
package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

/**
 * A full-screen guide image shown once per module; a tap closes it.
 */
public class GuideDialog extends Dialog {

    public GuideDialog(Context context, int drawableId) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(drawableId);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(image);
    }

    /**
     * Shows the drawable named drawableName unless the module's guide was shown before.
     */
    public static void checkNeedGuide(Map<String, String> module_data, Context context, String drawableName) {
        String key = "guide_shown_" + module_data.get("sign");
        SharedPreferenceService sp = SharedPreferenceService.getInstance(context);
        int drawableId = ReflectResourceUtil.getDrawableId(context, drawableName);
        // A name with no drawable (id 0) shows nothing and sets no flag, so a later call with a
        // valid name can still show it.
        if (drawableId == 0 || sp.get(key, false)) {
            return;
        }
        // The flag is stored first, so the guide is not shown again even if it is closed with back
        // rather than a tap.
        sp.put(key, true);
        new GuideDialog(context, drawableId).show();
    }
}
