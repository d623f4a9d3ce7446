package com.zenbefen.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * Image loading for the media selector: local paths and urls both go through the shared loader.
 */
public class HGLImageLoader {
    public static void loadingImg(Context context, String path, ImageView imageView) {
        if (path != null && path.startsWith("/")) {
            path = "file://" + path;
        }
        ImageLoaderUtil.loadingImg(context, path, imageView, 0, 0);
    }
}
