/*
 * VideoPlayerBase calls fullScreen and back from its buttons and from rotation.
 */
package com.zenbefen.android.factory.player;

/**
 * 播放器控件的操作回调
 */
public interface VideoPlayListener {
    void loadVideoUrl(String url);

    void finish();

    void fullScreen();

    void share();

    void comment();

    void back();
}
