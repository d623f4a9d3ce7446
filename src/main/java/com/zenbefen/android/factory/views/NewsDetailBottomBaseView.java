/*
 * Inflates the bar layout into itself, makes each direct child clickable, and routes clicks by
 * view id to a MixBottomLayoutListener. The comment-count label takes its colour from config and
 * its text from a string resource. changeStyle recolours the bar and the other labels for night or
 * day.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;

import java.util.Map;

/** The detail's bottom bar: back, write a comment, comments, favourite, support, like, share. */
public class NewsDetailBottomBaseView extends LinearLayout implements View.OnClickListener {
    private MixBottomLayoutListener listener;
    private final TextView commentNum;

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.detail_bottom_layout, this, true);
        // Only direct children get the listener, so each button must sit directly under this view
        // in detail_bottom_layout.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        commentNum = findViewById(R.id.detail_bottom_comment_num);
        // Starts in day colours.
        changeStyle(false);
    }

    public void setModuleData(Map<String, String> module_data) {
        // The colour comes from module and global config keys, with #f44336 as the last default.
        commentNum.setTextColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/navBarBackground", "attrs/colorScheme", "#f44336"));
    }

    public void setCallBackListener(MixBottomLayoutListener listener) {
        this.listener = listener;
    }

    public void setCommentNum(String num) {
        // num is inserted into the detail_comment_num format string as given.
        commentNum.setText(getContext().getString(R.string.detail_comment_num, num));
    }

    public void changeStyle(boolean night) {
        setBackgroundColor(night ? 0xff333333 : 0xfff9f9f9);
        for (int i = 0; i < getChildCount(); i++) {
            // The count label keeps its config colour in both modes; every other child is cast to
            // TextView, so each must be one.
            if (getChildAt(i) != commentNum) {
                ((TextView) getChildAt(i)).setTextColor(night ? 0xff999999 : 0xff333333);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before setCallBackListener are ignored.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.detail_bottom_back) {
            listener.onBackAction();
        } else if (id == R.id.detail_bottom_comment) {
            listener.onCommentAction();
        } else if (id == R.id.detail_bottom_comment_num) {
            listener.goCommentList();
        } else if (id == R.id.detail_bottom_favor) {
            listener.onFaverAction();
        } else if (id == R.id.detail_bottom_support) {
            listener.onSupportAction();
        } else if (id == R.id.detail_bottom_like) {
            listener.onLikeQuickCommentAction();
        } else {
            listener.onShareAction();
        }
    }
}
