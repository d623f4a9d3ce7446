/*
 * Fetches a news detail through HGLNet and hands the parsed bean and its html content to the
 * detail view. The no-argument startLoadImg scans the content that getDetailData stored, so it
 * finds nothing before a detail has loaded. Each img src it finds is fetched on its own, and the
 * view is told whether that picture loaded or failed. Comment counts come from a separate request,
 * whose failures are only logged or ignored.
 */
package com.zenbefen.android.factory.presenter;

import android.content.Context;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.views.INewsDetailView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Loads the detail, its comment count and its pictures, and hands them to the detail screen. */
public class NewsDetailPresenter {
    /**
     * Captures each img tag's src value in either quote style; e.g. <img class=a src='x/p.jpg'>
     * gives x/p.jpg.
     */
    private static final Pattern IMG = Pattern.compile("<img[^>]+src=[\"']([^\"']+)[\"']");
    private final INewsDetailView view;
    private String content = "";

    public NewsDetailPresenter(Context context, INewsDetailView view) {
        this.view = view;
    }

    /** The detail is rendered into the template (isNet false: the page is not yet there to update). */
    public void getDetailData(String url) {
        HGLNet.getInstance().request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    NewsDetailBean bean = NewsDetailBean.parse(json);
                    content = bean.getContent();
                    view.showSuccessPage(json, bean, false);
                    view.loadWebData(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showFailurePage();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                view.showFailurePage();
            }
        });
    }

    public void getCommentCount(String url, NewsDetailBean bean, String id) {
        // Joins content_id with & when the url already has a query, else with ?; e.g. a/count?x=1
        // and id 7 give a/count?x=1&content_id=7.
        HGLNet.getInstance().request(url + (url.contains("?") ? "&" : "?") + "content_id=" + id, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    view.setCommentCount(ConvertUtils.toInt(new JSONObject(response).optString("comment_num")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /** Fetches every picture of the content; the page shows each one that arrived. */
    public void startLoadImg() {
        Matcher m = IMG.matcher(content);
        while (m.find()) {
            startLoadImg(m.group(1));
        }
    }

    public void startLoadImg(final String imgUrl) {
        // A url with no slash gives itself as the name, since lastIndexOf returns -1 and the
        // substring then starts at 0.
        final String filename = imgUrl.substring(imgUrl.lastIndexOf('/') + 1);
        HGLNet.getInstance().request(imgUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                view.loadimgSuccess(imgUrl, filename);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                view.loadimgFailed(imgUrl, filename);
            }
        });
    }
}
