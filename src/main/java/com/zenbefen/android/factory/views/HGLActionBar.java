/*
 * Builds a 48dp bar in code. A centred title area is inset by 80dp on each side, and horizontal
 * left and right strips lie over the edges. listen tags each menu, and the default back view, with
 * its integer id; getMenu finds a menu by that tag and addMenu uses it to replace one. Clicks go
 * to whichever OnMenuClickListener is set at the moment of the click. Only one custom title view
 * is held at a time, and it hides the title text while it is shown.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;

/**
 * The screens' own action bar: a left part (back view and left menus), a title (text or any view)
 * and a right part holding menus. A click on a menu reaches the owner's onMenuClick(id, view);
 * the default back view is menu 0.
 */
public class HGLActionBar extends RelativeLayout {
    public interface OnMenuClickListener {
        void onMenuClick(int id, View v);
    }

    private final LinearLayout layout_left, layout_right;
    private final RelativeLayout titleLayout;
    private final TextView titleText;
    private View backView, titleView;
    private OnMenuClickListener listener;
    private boolean hide_actionBar;

    public HGLActionBar(Context context, boolean showBack) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(48)));
        titleLayout = new RelativeLayout(context);
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tp.addRule(CENTER_IN_PARENT);
        titleLayout.addView(titleText, tp);
        LayoutParams cp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The 80dp margins keep the title centred on the whole bar and leave room for the side
        // strips, and a long title ends in an ellipsis.
        cp.leftMargin = cp.rightMargin = Util.dip2px(80);
        addView(titleLayout, cp);
        layout_left = side(ALIGN_PARENT_LEFT);
        layout_right = side(ALIGN_PARENT_RIGHT);
        if (showBack) {
            TextView back = new TextView(context);
            back.setText("\u2039 返回");
            back.setTextColor(Color.WHITE);
            back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            back.setGravity(Gravity.CENTER);
            back.setPadding(Util.dip2px(12), 0, Util.dip2px(12), 0);
            // The default back view has id 0, so getMenu(0) returns it, and addMenu with id 0
            // removes it in favour of the new view.
            listen(back, 0);
            setBackView(back);
        }
    }

    private LinearLayout side(int rule) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(layout, lp);
        return layout;
    }

    private void listen(View v, final int id) {
        // The id is boxed into an Integer tag. findViewWithTag compares tags with equals, so
        // getMenu matches by value.
        v.setTag(id);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the click happens, so it can be set before or after
                // menus are added. With no listener set, clicks do nothing.
                if (listener != null) {
                    listener.onMenuClick(id, view);
                }
            }
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    /** Shows the view in place of the title text. */
    public void setTitleView(View view) {
        // Any earlier custom title is removed first, so at most one is held.
        removeTitleViews();
        titleView = view;
        titleText.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        titleLayout.addView(view, lp);
    }

    public View getTitleView() {
        return titleView;
    }

    public void removeTitleViews() {
        if (titleView != null) {
            titleLayout.removeView(titleView);
            titleView = null;
        }
        // The title text is shown again even when no custom view was present.
        titleText.setVisibility(VISIBLE);
    }

    /** Replaces the back view at the start of the left part. */
    public void setBackView(View view) {
        if (backView != null) {
            layout_left.removeView(backView);
        }
        backView = view;
        // Index 0 keeps the back view ahead of any left menus, and the view's own width and height
        // are kept when it has layout params. Unlike the default back view, a view given here is
        // not connected to onMenuClick by this method.
        layout_left.addView(view, 0, view.getLayoutParams() != null ? new LinearLayout.LayoutParams(view.getLayoutParams())
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /** Adds a menu view with this id to the left or right part, in place of one with the same id. */
    public void addMenu(int id, View view, boolean left) {
        // The old menu is removed from whichever strip holds it, so a menu can move sides by id.
        View old = getMenu(id);
        if (old != null) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
        listen(view, id);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = lp.rightMargin = Util.dip2px(5);
        (left ? layout_left : layout_right).addView(view, lp);
    }

    public View getMenu(int id) {
        // The right strip is searched before the left.
        View menu = layout_right.findViewWithTag(id);
        return menu != null ? menu : layout_left.findViewWithTag(id);
    }

    public ViewGroup getRightLayout() {
        return layout_right;
    }

    public ViewGroup getLayout_left() {
        return layout_left;
    }

    public void setHide_actionBar(boolean hide) {
        hide_actionBar = hide;
    }
}
