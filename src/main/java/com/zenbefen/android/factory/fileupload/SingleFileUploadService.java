package com.zenbefen.android.factory.fileupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** Service that runs a media upload; stopUpload ends it. */
public class SingleFileUploadService extends Service {

    public static void stopUpload(Context context) {
        context.stopService(new Intent(context, SingleFileUploadService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
