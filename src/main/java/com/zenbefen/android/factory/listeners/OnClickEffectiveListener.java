package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click within 500 ms, so one tap opens one screen.
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
    private long lastClick;

    public abstract void onClickEffective(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // Per-listener timing on uptime, which a clock change does not move. Clicks at 1000, 1300
        // and 1600 ms run at 1000 and 1600 only.
        if (lastClick == 0 || now - lastClick > 500) {
            lastClick = now;
            onClickEffective(v);
        }
    }
}
