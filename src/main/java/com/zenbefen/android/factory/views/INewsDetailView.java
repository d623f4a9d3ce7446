/*
 * Callbacks a detail screen implements: the loaded detail as JSON and bean with an isNet flag,
 * failure, comment count, body content, and per-image download results.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.NewsDetailBean;

import org.json.JSONObject;

/** The detail screen as NewsDetailPresenter drives it. */
public interface INewsDetailView {
    void showSuccessPage(JSONObject jsonObject, NewsDetailBean bean, boolean isNet);

    void showFailurePage();

    void setCommentCount(int count);

    void loadWebData(String content);

    void loadimgSuccess(String url, String filename);

    void loadimgFailed(String url, String filename);
}
