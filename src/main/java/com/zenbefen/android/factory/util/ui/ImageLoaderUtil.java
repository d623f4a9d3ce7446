/*
 * All three overloads end in the six-argument loadingImg, where a placeholder or size of 0 means
 * none. A request reaches Picasso only when there is both a view and an address.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads images into views with Picasso, showing the placeholder while loading or when there is no
 * address.
 */
public class ImageLoaderUtil {
    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder) {
        loadingImg(context, url, imageView, placeholder, 0, 0);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int width, int height) {
        loadingImg(context, url, imageView, 0, width, height);
    }

    public static void loadingImg(Context context, String url, ImageView imageView, int placeholder, int width, int height) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // With no address the view keeps its current image unless a placeholder is given.
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
            return;
        }
        RequestCreator request = Picasso.with(context).load(url);
        if (placeholder != 0) {
            request.placeholder(placeholder).error(placeholder);
        }
        // Resizing needs both sides to be positive. centerCrop then fills that exact size and cuts
        // off whatever overflows.
        if (width > 0 && height > 0) {
            request.resize(width, height).centerCrop();
        }
        request.into(imageView);
    }
}
