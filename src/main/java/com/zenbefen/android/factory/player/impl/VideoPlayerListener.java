/*
 * Callbacks a player core raises on preparing, seeking, info, errors, buffering and completion.
 */
package com.zenbefen.android.factory.player.impl;

/**
 * 播放器内核的事件
 */
public interface VideoPlayerListener {
    void prepared();

    void seekCompleted();

    void info(String type, int what, int extra);

    void error(String type, int what, int extra);

    void completed();

    void buffered(String type, int percent);
}
