package com.zenbefen.android.factory.listeners;

/** A portrait video switched to or from full screen. */
public interface VideoOrientationPortraitFullListener {
    /**
     * isFull is the state asked for; VideoPlayerBase changes its own flag only when its
     * onOrientation methods are called.
     */
    void verticalFull(boolean isFull);
}
