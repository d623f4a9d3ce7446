package com.zenbefen.android.factory.fileupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** The media upload service. No screen of this app starts an upload; the main screen stops the service on leaving. */
public class SingleFileUploadService extends Service {

    /**
     * Stopping a service that is not running has no effect.
     */
    public static void stopUpload(Context context) {
        context.stopService(new Intent(context, SingleFileUploadService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; bindService gets no binder.
        return null;
    }
}
