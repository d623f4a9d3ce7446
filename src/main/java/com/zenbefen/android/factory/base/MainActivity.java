/*
 * Main screen that runs start-up checks in single-app mode and tracks daily foreground use. A
 * scheduled task adds one minute to a SharedPreferences counter on each tick; when the counter
 * reaches 30 for the current day, it reports a credit action and stops itself. countUseMinutes
 * starts the timer from onCreate, and from onResume in single-app mode when none is running.
 * release stops it from onPause in single-app mode and from onDestroy. A tick also stops it when
 * onStop has marked the activity as in background. The activity also kills the process on severe
 * memory trims while in background, and handles the installer permission flow through request
 * codes 12345 and 10012.
 */
package com.zenbefen.android.factory.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.fileupload.SingleFileUploadService;
import com.zenbefen.android.factory.util.CacheUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.PushUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.concurrent.ScheduledExecutorService;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment_layout);
        // In multi-app mode, update checks, push, data upgrade and location dialogs are all
        // skipped.
        if (!ConfigureUtils.isMultiAppModle()) {
            //版本更新
            UpDateInfoUtil.checkUpdate(this);
            //消息推送
            PushUtil.mxuCheckPush(this);
            //数据升级
            CacheUtil.showUpgradeDialog(fdb, mContext, mSharedPreferenceService);
            //区域切换
            DialogUtil.showLocationChangeDialog(mActivity, false, mSharedPreferenceService);
        }
        // Called even in multi-app mode, unlike the restart in onResume.
        countUseMinutes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!ConfigureUtils.isMultiAppModle()) {
            // Paired with onResume, which sets initSuccess back to true.
            Variable.initSuccess = false;
            // 停止融媒体上传
            SingleFileUploadService.stopUpload(mContext);
            DownloadService.stopService();
        }
        // Placed outside the mode check so the timer also stops in multi-app mode, where onPause
        // does not release it.
        release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the current one on every resume.
        BaseApplication.getInstance().setActivity(this);
        if (!ConfigureUtils.isMultiAppModle()) {
            Variable.initSuccess = true;
            ThirdStatisticsUtil.onResume(this);
            // onPause sets service to null, so returning from a pause restarts counting. If the
            // daily cap is already reached, countUseMinutes returns early and service stays null.
            if (service == null) {
                countUseMinutes();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!ConfigureUtils.isMultiAppModle()) {
            ThirdStatisticsUtil.onPause(this);
            release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer's next tick reads this flag and releases itself instead of counting background
        // time.
        isRunInBack = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isRunInBack = false;
    }

    /**
     * Either the running scheduled executor or null. It is read and written only in the
     * synchronized countUseMinutes and release, which share the activity's lock.
     */
    private ScheduledExecutorService service;
    private boolean isRunInBack;

    private synchronized void countUseMinutes() {
        // Timestamp of the day the counter belongs to. The default of 0 is never today, so a first
        // run resets the counter.
        long saveTime = SharedPreferenceService.getInstance(mContext).get("use_client_three_minutetime", 0L);
        // On a new day the counter resets to 0 and is stamped with now. On the same day, a counter
        // already at 30 or more means no timer starts.
        if (!MXUTimeFormatUtil.isToday(saveTime)) {
            SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", 0);
            SharedPreferenceService.getInstance(mContext).put("use_client_three_minutetime", System.currentTimeMillis());
        } else {
            int minutes = SharedPreferenceService.getInstance(mContext).get("use_client_three_minute", 0);
            if (minutes >= 30) {
                //今日使用时长已达30分钟
                return;
            }
        }
        // The first tick comes after 60000 ms and then every 60000 ms, so each tick is one minute.
        // Example: a counter of 28 at resume becomes 29, then 30, which is stored, reported and
        // stops the timer two minutes later.
        service = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread. A tick while in background stops the timer rather than
                // counting.
                if (isRunInBack) {
                    release();
                } else {
                    int minutes = SharedPreferenceService.getInstance(mContext).get("use_client_three_minute", 0);
                    minutes += 1;
                    // Because countUseMinutes returns early at 30 or more on the same day, the
                    // credit operation is reported at most once per day by this path.
                    if (minutes >= 30) {
                        SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", minutes);
                        CCMemberCreditUtil.creditOpration("use_client_three_minute", null);
                        release();
                    }else{
                        SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", minutes);
                    }
                }
            }
        }, 60000, 60000);
    }

    /**
     * Can be called from both the UI thread and the timer thread. The null check makes repeated
     * calls harmless.
     */
    private synchronized void release() {
        if (service != null) {
            ThreadPoolUtil.releaseThreadPool(service);
            service = null;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // All three handled levels act alike: the process is killed only when the app is in
        // background. Other trim levels are ignored.
        switch (level) {
            case TRIM_MEMORY_COMPLETE:    //80=应用程序位于Lru缓存的最后一个
                if (Util.isBackground(mContext)) {
                    LogUtil.d("AppMemory>>>>>>", "低内存自动回收>>>>>>>>>" + level);
                    BaseApplication.getInstance().killProcess(this);
                }
                break;

            case TRIM_MEMORY_RUNNING_LOW:      //10=应用程序处于运行中,但是这个时候内存已经有点低了,系统可能会开始根据LRU缓存规则来去杀死进程了
                if (Util.isBackground(mContext)) {
                    LogUtil.d("AppMemory>>>>>>", "低内存自动回收>>>>>>>>>" + level);
                    BaseApplication.getInstance().killProcess(this);
                }
                break;

            case TRIM_MEMORY_RUNNING_CRITICAL: //15=应用程序仍然运行，但是系统已经把LRU缓存中的大多数后台进程杀死，应该立即释放所有可能的资源，如缓存
                if (Util.isBackground(mContext)) {
                    LogUtil.d("AppMemory>>>>>>", "低内存自动回收>>>>>>>>>" + level);
                    BaseApplication.getInstance().killProcess(this);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 12345:
                // Only the first grant result is checked. A grant installs the APK at the update
                // path, and anything else offers the unknown-sources settings screen.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String path = UpDateInfoUtil.getFileApkPath();
                    // An empty or null path skips installation silently.
                    if (!TextUtils.isEmpty(path)) {
                        Util.InstallApp(mContext, path);
                    }
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("请设置允许安装程序")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                    // 10012 is the code matched in onActivityResult when the user
                                    // comes back from settings.
                                    startActivityForResult(intent, 10012);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10012:
                // Runs on any return from the settings screen, whatever resultCode is, and
                // re-checks installation for the stored APK path.
                String path = UpDateInfoUtil.getFileApkPath();
                if (!TextUtils.isEmpty(path)) {
                    Util.checkIsAndroidO(mContext, path);
                }
                break;
        }
    }
}
