/*
 * Rounds dp × density to pixels and needs CoreUtils.init first; for example, 1.5dp at density 2
 * gives 3.
 */
package com.zenbefen.android.util;

public class SizeUtils {
    public static int dp2px(float dp) {
        return (int) (dp * CoreUtils.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
