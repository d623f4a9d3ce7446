/*
 * Each call returns a new VideoPlayerBase with its own new QiNiuPlayer.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;

/**
 * 播放器控件的入口
 */
public class VideoPlayer {

    public static VideoPlayerBase getVideoPlayerStandard(Context context) {
        return new VideoPlayerBase(context);
    }
}
