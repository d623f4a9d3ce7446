package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * The app's shared dialogs: the notification picture and the region switch.
 * The region switch reads "located_city", which only the location SDK writes (the map SDK that
 * MainApplication looks up by name; it is not rebuilt here), so it shows once that SDK has
 * reported a city.
 */
public class DialogUtil {
    /** The city the location SDK last found; the region dialog compares it with the chosen one. */
    public static final String SP_KEY_LOCATED_CITY = "located_city";

    public interface OnDialogClickListener {
        void onClick();
    }

    public interface OnDialogCancleListener {
        void cancel();
    }

    /** Shows the notification picture; a tap on it calls onClick, closing it calls cancel. */
    public static void showNotifyDialog(Context context, String indexPic, final OnDialogClickListener click, final OnDialogCancleListener cancel) {
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // The minimum height gives the dialog a size before the picture has loaded.
        image.setMinimumHeight(Util.dip2px(200));
        ImageLoaderUtil.loadingImg(context, indexPic, image, Util.dip2px(280), Util.dip2px(200));
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(image).create();
        // An array so the listener can set it. dismiss() in the tap also fires onDismiss, and this
        // flag keeps cancel from running then.
        final boolean[] clicked = {false};
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
                // click must not be null; cancel may be.
                click.onClick();
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!clicked[0] && cancel != null) {
                    cancel.cancel();
                }
            }
        });
        dialog.show();
    }

    /**
     * Offers to switch to the located city when it differs from the chosen one. Each located city is
     * offered once unless force is set; switching saves it and tells the column container.
     */
    public static void showLocationChangeDialog(Activity activity, boolean force, final SharedPreferenceService sp) {
        final String located = sp.get(SP_KEY_LOCATED_CITY, "");
        String chosen = sp.get(Constants.SP_KEY_LOCATION_CITY, "");
        // Nothing is offered without a located city, when it is already the chosen one, or when it
        // was already asked (unless force).
        if (TextUtils.isEmpty(located) || TextUtils.equals(located, chosen)
                || (!force && TextUtils.equals(located, sp.get(SP_KEY_LOCATED_CITY + "_asked", "")))) {
            return;
        }
        // Saved before the dialog shows, so the city counts as asked even if the dialog is
        // cancelled or dismissed.
        sp.put(SP_KEY_LOCATED_CITY + "_asked", located);
        new AlertDialog.Builder(activity)
                .setMessage("定位到您在" + located + "，是否切换？")
                .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sp.put(Constants.SP_KEY_LOCATION_CITY, located);
                        // Tells the column container which city to load.
                        EventUtil.getInstance().post(Constants.REFRESH_COLUMN_NAME_SIGN, Constants.REFRESH_COLUMN_NAME, located);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
