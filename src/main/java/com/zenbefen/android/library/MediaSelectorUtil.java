package com.zenbefen.android.library;

import com.guoxiaoxing.phoenix.core.listener.ImageLoader;

/** Keeps the image loader that the media selector shows its images with. */
public class MediaSelectorUtil {
    private static ImageLoader imageLoader;

    public static void initWithImageLoader(ImageLoader loader) {
        // A later call replaces the loader set by an earlier one.
        imageLoader = loader;
    }
}
