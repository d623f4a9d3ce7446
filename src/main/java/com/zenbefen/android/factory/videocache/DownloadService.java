package com.zenbefen.android.factory.videocache;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The video download service. No screen of this app starts a download; the main screen stops the running instance on leaving. */
public class DownloadService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so stopService does nothing when no instance runs.
     */
    private static DownloadService instance;

    public static void stopService() {
        if (instance != null) {
            instance.stopSelf();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound.
        return null;
    }
}
