/*
 * VideoPlayerBase calls onComplement when its player reports completion.
 */
package com.zenbefen.android.factory.player;

/**
 * 播放完成
 */
public interface OnCompletionListener {
    void onComplement();
}
