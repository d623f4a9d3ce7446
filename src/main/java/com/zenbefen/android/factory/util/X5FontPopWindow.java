/*
 * A bottom popup lists the font-size names from a string array in one row of equal widths and
 * marks the current size in red. A tap applies the chosen index through the detail callback, posts
 * it as an event under the screen's sign and closes the popup. The constructor sets only size,
 * focus and background, while show builds fresh content on each call so the row reflects the size
 * passed in.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.library.EventUtil;

/** Picks the detail's font size (0 to 4) from a row of sizes at the bottom of the screen. */
public class X5FontPopWindow extends PopupWindow {
    private final Activity activity;
    private final INewsDetailCallBack callBack;

    public X5FontPopWindow(Context context, INewsDetailCallBack callBack) {
        super(context);
        // Needs an Activity; any other context throws ClassCastException.
        this.activity = (Activity) context;
        this.callBack = callBack;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public void show(int fontSize) {
        LinearLayout row = new LinearLayout(activity);
        String[] names = activity.getResources().getStringArray(R.array.detail_font_sizes);
        for (int i = 0; i < names.length; i++) {
            TextView item = new TextView(activity);
            item.setText(names[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, Util.toDip(14), 0, Util.toDip(14));
            // fontSize is an index into the array; a value outside it leaves every item grey.
            item.setTextColor(i == fontSize ? 0xfff44336 : 0xff333333);
            final int size = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(size);
                }
            });
            // Width 0 with weight 1 gives every size an equal share of the row.
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(row);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** Applies the size to the page and has the detail save it. */
    private void choose(int size) {
        callBack.setFontSize(size);
        // The event key is the "sign" extra of the intent that opened the screen, and it is null
        // if that extra was never set.
        EventUtil.getInstance().post(activity.getIntent().getStringExtra("sign"), "news_font_size", size);
        dismiss();
    }
}
