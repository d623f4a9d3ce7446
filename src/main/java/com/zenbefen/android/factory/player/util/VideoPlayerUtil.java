/*
 * Holds the callback that reports a screenshot's saved path or failure.
 */
package com.zenbefen.android.factory.player.util;

public class VideoPlayerUtil {

    /**
     * 截图结果
     */
    public interface ICaptureCallBack {
        void onSuccess(String path);

        void onFaild();
    }
}
