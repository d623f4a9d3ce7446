/*
 * A focusable popup, 120dp wide and as tall as its rows, holding a vertical RecyclerView of
 * ListOtherLanguageBean rows from ModListContainerStyle1PopupWindowAdapter. A row click closes the
 * popup, then passes the row position to the OnItemClick given at construction. showPopupWindow
 * places it under an anchor, or at the window's top end.
 */
package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.adapter.ModListContainerStyle1PopupWindowAdapter;
import com.zenbefen.android.factory.bean.ListOtherLanguageBean;
import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

/**
 * The language menu: a list of languages; a tap closes it and hands the row on.
 */
public class ModListContainerStyle1PopupWindow extends PopupWindow {

    public interface OnItemClick {
        void OnClick(int position);
    }

    /**
     * Kept so the popup can be placed on the window's decor view when there is no anchor.
     */
    private final Activity activity;

    public ModListContainerStyle1PopupWindow(Activity activity, List<ListOtherLanguageBean> list, final OnItemClick onItemClick) {
        super(activity);
        this.activity = activity;
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        ModListContainerStyle1PopupWindowAdapter adapter = new ModListContainerStyle1PopupWindowAdapter(activity, list);
        adapter.setOnItemClickListener(new ModListContainerStyle1PopupWindowAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Dismissed first, so the popup is already gone when the caller acts on the
                // choice.
                dismiss();
                onItemClick.OnClick(position);
            }
        });
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setWidth(Util.dip2px(120));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that outside touches dismiss the popup on every platform level;
        // older levels ignore outside touch without one.
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.column_bar_bg)));
        // Focusable, so the back key closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Opens below anchor, or at the top right of the screen without one.
     */
    public void showPopupWindow(View anchor) {
        if (anchor != null) {
            showAsDropDown(anchor);
        } else {
            // END with zero offsets gives the top right in left-to-right layouts and the top left
            // in right-to-left ones.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.END, 0, 0);
        }
    }
}
