/*
 * Holds a tip row, a container of column rows and a done row. show copies the tags, builds one row
 * per column and makes the panel visible. Each row tap moves that column up one place and rebuilds
 * the rows. Done saves the order through IColumnSortUtil, hides the panel, and reports the list
 * with the new index of the column that was current when the panel opened.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The column sort panel: a tap moves a column up one place, "done" saves the order and hands it
 * to the ITabSort listener.
 */
public class TabSortBaseViewNew extends LinearLayout {

    public interface ITabSort {
        void callBack(ArrayList<TagBean> list, int index, boolean justAddData);
    }

    private final IColumnSortUtil sortUtil;
    private final String subscribeSign;
    private final LinearLayout rows;
    private ArrayList<TagBean> list;
    /**
     * The column selected when show ran, used after sorting to find its new index.
     */
    private TagBean current;
    private ITabSort listener;

    public TabSortBaseViewNew(Context context, IColumnSortUtil sortUtil, String subscribeSign) {
        super(context);
        this.sortUtil = sortUtil;
        this.subscribeSign = subscribeSign;
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.column_bar_bg);
        addView(row(context.getString(R.string.column_sort_tip), R.color.column_tab_text_light));
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows);
        TextView done = row(context.getString(R.string.column_sort_done), R.color.column_tab_text);
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        addView(done);
        // Hidden until show.
        setVisibility(GONE);
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(getResources().getColor(color));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(Util.dip2px(15), 0, Util.dip2px(15), 0);
        tv.setMinHeight(Util.dip2px(40));
        return tv;
    }

    public void show(List<TagBean> tags, TagBean current, ITabSort listener) {
        // Copied, so reordering leaves the caller's list untouched until callBack.
        this.list = new ArrayList<>(tags);
        this.current = current;
        this.listener = listener;
        fillRows();
        setVisibility(VISIBLE);
    }

    private void fillRows() {
        rows.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            TextView tv = row(list.get(i).getName(), R.color.column_tab_text);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the top row does nothing. Example: in [A,B,C] a tap on C (position
                    // 2) gives [A,C,B].
                    if (position > 0) {
                        list.add(position - 1, list.remove(position));
                        // Rebuilt so each row's captured position matches its new index.
                        fillRows();
                    }
                }
            });
            rows.addView(tv);
        }
    }

    void save() {
        sortUtil.saveSortList(list, subscribeSign);
        setVisibility(GONE);
        if (listener != null) {
            // A current column that is null or absent gives indexOf -1, clamped to 0; for current
            // B in [A,C,B] the index is 2.
            listener.callBack(list, Math.max(0, list.indexOf(current)), false);
        }
    }
}
