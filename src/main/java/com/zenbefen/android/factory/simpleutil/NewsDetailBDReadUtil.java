package com.zenbefen.android.factory.simpleutil;

import android.app.FragmentManager;
import android.content.Context;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.library.bean.EventBean;

/**
 * Plain stand-in for the reading-aloud (speech synthesis) service, which is not rebuilt here; it reads
 * nothing. The detail never starts it: NewsDetailSimpleBaseActivity forces readNewsStyle to 0.
 */
public class NewsDetailBDReadUtil {

    /**
     * Keeps no context and no state, so there is nothing to release.
     */
    public NewsDetailBDReadUtil(Context context) {
    }

    public void initReadNewsService(String sign, int readNewsStyle) {
    }

    public void setReadContentWithoutFloat(NewsDetailBean bean) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void setReadFlag(ImageView img, String id) {
    }

    public void setReadContent(ImageView img, NewsDetailBean bean, String id, FragmentManager fragmentManager) {
    }

    public void onEventMainThreadAction(EventBean event, ImageView img, String id) {
    }

    /**
     * May be called without initReadNewsService first; every method here returns at once.
     */
    public void unbindReadNewsService() {
    }
}
