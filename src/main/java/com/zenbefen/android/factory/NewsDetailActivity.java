/*
 * Supplies the layout, the page template and the views that NewsDetailSimpleBaseActivity works
 * with. It also updates the favor and support labels of the bottom bar when the base reports them.
 * right2Left opens the next item: it finds the current newsId in the "list" passed by the opening
 * screen and restarts this screen with the following id.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;

import java.util.ArrayList;

/** The news detail that the route news/NewsDetail opens: the page, its bottom bar and the audio bar. */
public class NewsDetailActivity extends NewsDetailSimpleBaseActivity {

    @Override
    protected int getResId() {
        return R.layout.news_detail_layout;
    }

    @Override
    protected String getTemplate() {
        return "news_detail.html";
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.news_detail_webview);
        detailBottomView = findViewById(R.id.news_detail_bottom);
        audioContainer = findViewById(R.id.news_detail_audio_container);
        setView();
    }

    @Override
    protected void onFavorAction(boolean isFavor) {
        ((TextView) findViewById(R.id.detail_bottom_favor)).setText(isFavor ? R.string.detail_favored : R.string.detail_favor);
    }

    /**
     * Only num is used. The label shows the count the base passes, whatever isClick and isInitNum
     * are.
     */
    @Override
    protected void onSupport(Boolean isClick, Boolean isInitNum, String num) {
        ((TextView) findViewById(R.id.detail_bottom_support)).setText(getString(R.string.detail_support_num, num));
    }

    /** Opens the item after this one in the list the detail was opened from ("list" of ids). */
    @Override
    protected void right2Left() {
        ArrayList<Bundle> list = bundle != null ? bundle.<Bundle>getParcelableArrayList("list") : null;
        // Stops before the last entry, so the last item, or a list of 0 or 1, opens nothing.
        // Example: with ids [7, 9, 12] and newsId 9, the match is at i = 1 and the screen restarts
        // with id 12.
        for (int i = 0; list != null && i + 1 < list.size(); i++) {
            if (TextUtils.equals(newsId, list.get(i).getString("id"))) {
                // The new bundle copies the current one, list included, so the next screen can
                // move on again.
                Bundle next = new Bundle(bundle);
                next.putString("id", list.get(i + 1).getString("id"));
                // The intent copies this one and puts the new bundle under "extra". Finishing this
                // screen keeps the back stack from growing with each step.
                startActivity(new Intent(getIntent()).putExtra("extra", next));
                finish();
                return;
            }
        }
    }
}
