// Stand-in for the Phoenix media selector library (not served by Maven Central): the image loader
// the app hands to the selector to show picked images.
package com.guoxiaoxing.phoenix.core.listener;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String imagePath, int imageType);
}
