package com.zenbefen.android.factory;

import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;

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
        mWebView = (SimpleBridgeWebView) findViewById(R.id.news_detail_webview);
        detailBottomView = (NewsDetailBottomBaseView) findViewById(R.id.news_detail_bottom);
        audioContainer = (AbsoluteLayout) findViewById(R.id.news_detail_audio_container);
        setView();
    }

    @Override
    protected void onFavorAction(boolean isFavor) {
        ((TextView) findViewById(R.id.detail_bottom_favor)).setText(isFavor ? R.string.detail_favored : R.string.detail_favor);
    }

    @Override
    protected void onSupport(Boolean isClick, Boolean isInitNum, String num) {
        ((TextView) findViewById(R.id.detail_bottom_support)).setText(getString(R.string.detail_support_num, num));
    }
}
