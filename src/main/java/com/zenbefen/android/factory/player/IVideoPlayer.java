/*
 * VideoPlayerBase drives this interface. It sets itself as listener, adds getView, and calls
 * setUrl then play. It pauses, resumes, stops and destroys the player with the page, seeks to a
 * saved position once prepared, and resizes through setParams.
 */
package com.zenbefen.android.factory.player;

import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;

/**
 * 播放器内核
 */
public interface IVideoPlayer {
    void setVolumeMuteMode(boolean isVolumeMute);

    void setUrl(String url);

    String getUrl();

    void play();

    void onpause();

    void onstop();

    void onresume();

    void onDestroy();

    long getTime();

    long getCurrentPos();

    boolean isplay();

    View getView();

    void setParams(ViewGroup.LayoutParams params);

    void setShowCenterCrop(boolean isReset);

    void setPlayerListener(VideoPlayerListener listener);

    /**
     * The boolean result tells the caller whether the seek was accepted.
     */
    boolean seek(long time);

    void saveToBackVideoDuration(int duration);

    int getVideoWidth();

    int getVideoHeight();

    int getPlayerType();

    void setLooping(boolean looping);

    void setLive(boolean isLive);

    void captureScreen(VideoPlayerUtil.ICaptureCallBack capturecallback);
}
