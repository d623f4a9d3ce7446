package com.zenbefen.android.factory.videocache;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Service that runs video downloads; stopService ends the running instance. */
public class DownloadService extends Service {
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
        return null;
    }
}
