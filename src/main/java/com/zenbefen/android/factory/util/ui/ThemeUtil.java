/*
 * Sets an image resource on a view, doing nothing for a null view or a zero resource id.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.widget.ImageView;

public class ThemeUtil {
    public static void setImageResource(Context context, ImageView imageView, int resId) {
        if (imageView != null && resId != 0) {
            imageView.setImageResource(resId);
        }
    }
}
