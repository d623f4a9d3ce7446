/*
 * Robolectric tests that start MainApplication and MainActivity against a local NewsServer and
 * check what startup sets up: the font and HTTP client, the first service, crash logging, the
 * update and data-upgrade dialogs, the usage-credit timer, the install-permission flow and the
 * low-memory handling. The server is started once for the class and is shared by every test.
 * ShadowThreadPoolUtil keeps its captured timer in static fields that carry from one test to the
 * next. The helpers dialog, click and waitFor drive the main looper, because network answers
 * arrive on other threads and show their dialogs through it.
 */
package com.zenbefen.android.factory.start;

import static android.app.ActivityManager.RunningAppProcessInfo.*;
import static android.content.ComponentCallbacks2.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.ModListContainerStyle1Fragment;
import com.zenbefen.android.factory.application.MainApplication;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.exception.CrashHandler;
import com.zenbefen.android.factory.fileupload.SingleFileUploadService;
import com.zenbefen.android.factory.service.AppService;
import com.zenbefen.android.factory.util.*;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.Request;

import server.NewsServer;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

// X5 reports its start once a process, so appStartRunsEveryStep runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zenbefen.android.util", shadows = AppStartTest.ShadowThreadPoolUtil.class)
public class AppStartTest {
    /**
     * Set in startServer and shared by all tests, so request counts from received() build up
     * across tests and must be read as before-and-after differences.
     */
    private static NewsServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests write values here before building MainActivity so that its startup reads them.
     */
    private final SharedPreferenceService sp = SharedPreferenceService.getInstance(app);

    /** Keeps the use timer's task so a test runs its minutes. */
    @Implements(ThreadPoolUtil.class)
    public static class ShadowThreadPoolUtil {
        static Runnable task;
        static long delay, period;
        static ScheduledExecutorService service;

        /**
         * Returns a real executor with nothing scheduled on it, so the task runs only when a test
         * calls task.run(). The app can still shut it down, and
         * useCreditIsSentOnceAfterThirtyMinutes checks this through service.
         */
        @Implementation
        protected static ScheduledExecutorService executeScheduleAtFixedRate(Runnable r, long initialDelay, long every) {
            task = r;
            delay = initialDelay;
            period = every;
            return service = Executors.newSingleThreadScheduledExecutor();
        }
    }

    /**
     * startForApp binds a free port and sets the system property zenbefen.api.base to its address
     * before any test builds the app.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsServer.startForApp();
    }

    /**
     * Clearing the property keeps a later test class in the same JVM from reaching this server
     * after it has stopped.
     */
    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("zenbefen.api.base");
    }

    @Test
    public void appStartRunsEveryStep() throws Exception {
        assertTrue(app instanceof MainApplication);
        assertTrue(Variable.HAS_NEW_FONT);
        assertEquals(app.getString(R.string.font_path), CalligraphyConfig.get().getFontPath());
        // The read timeout the application sets, 30000 ms.
        assertEquals(30000, OkGo.getInstance().getOkHttpClient().readTimeoutMillis());
        assertTrue(OkGo.getInstance().getOkHttpClient().interceptors().get(0) instanceof HttpLoggingInterceptor);
        // a release build logs no call
        List<LogRecord> logged = new ArrayList<>();
        // Collects every record written to this logger while the real call below runs.
        Logger.getLogger("HOGE_OKGO").addHandler(new Handler() {
            public void publish(LogRecord record) { logged.add(record); }
            public void flush() { }
            public void close() { }
        });
        // A real round trip through the app's client to the server's columns path; the response is
        // closed so its connection is released.
        OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(server.base() + "columns").build()).execute().close();
        assertEquals(0, logged.size());
        // getNextStartedService returns the earliest start not yet taken, so AppService must be
        // the first service the application started.
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Polls for up to about 5 seconds until something is logged under the tag app.
        waitFor(() -> ShadowLog.getLogsForTag("app").size() > 0);
        // the crash handler logs the crash to a file, then hands it on
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handed = new Throwable[1];
        // Installed before CrashHandler.init so that this is the handler CrashHandler finds and
        // passes the crash on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed[0] = e);
        try {
            CrashHandler.getInstance().init(app);
            RuntimeException crash = new RuntimeException("crash for the log");
            // Called directly rather than thrown, so the test thread is not ended.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handed[0]);
            // Takes the first file in files/crash, which must exist by now.
            File log = new File(app.getFilesDir(), "crash").listFiles()[0];
            assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("crash for the log"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void mainScreenShowsMainModuleAndOffersNewerVersion() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.app.Fragment main = activity.getFragmentManager().findFragmentById(com.zenbefen.android.factory.compbase.R.id.main_fragment_container);
        assertTrue(main instanceof ModListContainerStyle1Fragment);
        // The container fragment is built for the module named by ConfigureUtils.main_module.
        assertEquals(ConfigureUtils.main_module, main.getArguments().getString("sign"));
        assertTrue(Variable.initSuccess);
        assertNull(dialog("数据升级"));
        // Goes through the whole update flow, and the apk saved there must be where UpDateInfoUtil
        // points.
        File apk = new File(downloadUpdate(activity));
        assertEquals(apk.getAbsolutePath(), UpDateInfoUtil.getFileApkPath());
        assertTrue(apk.length() > 0);
        // same version: no dialog
        ShadowDialog.reset();
        // The app now claims the version the server offers.
        ConfigureUtils.config_map.put("app_version", "2.0.0");
        // The count before the check, so the wait below needs one more version request.
        int asked = server.received("version").size();
        UpDateInfoUtil.checkUpdate(activity);
        waitFor(() -> server.received("version").size() > asked);
        // A missing dialog has no condition to wait for, so the main looper is pumped about 200 ms
        // to let the answer's callback show a dialog if it would.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull(dialog("发现新版本 2.0.0"));
    }

    @Test
    public void singleAppPromptsAndDestroyStopsServices() {
        // With notifications off, startup must show the toast asserted below.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // An older data version makes startup show the data-upgrade dialog. The cached row saved
        // next must be gone once that dialog is confirmed.
        sp.put("data_version", "0.9");
        FinalDb fdb = Util.getFinalDb();
        fdb.save("cached", "key", "old");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowToast.showedToast("通知已关闭，将收不到推送消息"));
        click(dialog("数据升级"));
        assertNull(fdb.find("cached", "key"));
        assertEquals(UpDateInfoUtil.getVersionName(app), sp.get("data_version", ""));
        // Created before the activity is destroyed, so the destroy can stop it, which the last
        // assertion checks.
        DownloadService download = Robolectric.buildService(DownloadService.class).create().get();
        controller.pause();
        List<ShadowLog.LogItem> statistics = ShadowLog.getLogsForTag("ThirdStatistics");
        // Pausing must leave this message as the newest ThirdStatistics entry.
        assertEquals("pause MainActivity", statistics.get(statistics.size() - 1).msg);
        // Destroying resets initSuccess and stops the upload service and the download service.
        controller.stop().destroy();
        assertFalse(Variable.initSuccess);
        assertEquals(SingleFileUploadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(download).isStoppedBySelf());
    }

    @Test
    public void useCreditIsSentOnceAfterThirtyMinutes() throws Exception {
        // Today's timestamp keeps the count of 28 from being reset, so two ticks of the timer
        // reach 30.
        sp.put("use_client_three_minute", 28);
        sp.put("use_client_three_minutetime", System.currentTimeMillis());
        Robolectric.buildActivity(MainActivity.class).setup();
        // The timer is asked to fire after one minute and then every minute.
        assertEquals(60000, ShadowThreadPoolUtil.delay);
        assertEquals(60000, ShadowThreadPoolUtil.period);
        int sent = server.received("credit").size();
        // First tick: 28 becomes 29 and no credit is sent.
        ShadowThreadPoolUtil.task.run();
        assertEquals(29, (int) sp.get("use_client_three_minute", 0));
        // Second tick: the count reaches 30, a credit is posted with the operation
        // use_client_three_minute, and the timer's executor is shut down.
        ShadowThreadPoolUtil.task.run();
        waitFor(() -> server.received("credit").size() > sent);
        assertEquals("use_client_three_minute", server.received("credit").get(sent).get("operation"));
        assertTrue(ShadowThreadPoolUtil.service.isShutdown());
        ShadowThreadPoolUtil.task = null;
        // With 30 already counted today, neither a new setup nor a pause and resume schedules the
        // timer again.
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
        assertNull(ShadowThreadPoolUtil.task);
    }

    @Test
    public void useCountFromAnotherDayIsReset() {
        sp.put("use_client_three_minute", 30);
        // Two days back (2 × 86400000 ms), so the stored count belongs to another day.
        sp.put("use_client_three_minutetime", System.currentTimeMillis() - 2 * 86400000L);
        // Cleared so that a non-null task afterwards proves this setup scheduled the timer.
        ShadowThreadPoolUtil.task = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, (int) sp.get("use_client_three_minute", -1));
        assertTrue(MXUTimeFormatUtil.isToday(sp.get("use_client_three_minutetime", 0L)));
        assertNotNull(ShadowThreadPoolUtil.task);
    }

    @Test
    public void installPermissionResults() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Leaves the install-permission request with code 12345 pending.
        String path = downloadUpdate(activity);
        String[] permission = {"android.permission.REQUEST_INSTALL_PACKAGES"};
        // A grant starts the install through the app's FileProvider URI for the saved apk. The URI
        // must resolve to the same bytes as the file.
        activity.onRequestPermissionsResult(12345, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        Uri apk = shadowOf(activity).getNextStartedActivityForResult().intent.getData();
        assertEquals("content://com.zenbefen.android.app4x.fileprovider/download/" + new File(path).getName(), apk.toString());
        assertEquals(new File(path).length(), app.getContentResolver().openInputStream(apk).readAllBytes().length);
        // A denial shows a dialog whose positive button opens the unknown-sources settings with
        // request code 10012.
        activity.onRequestPermissionsResult(12345, permission, new int[]{PackageManager.PERMISSION_DENIED});
        click((AlertDialog) ShadowDialog.getLatestDialog());
        ShadowActivity.IntentForResult setting = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10012, setting.requestCode);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, setting.intent.getAction());
        // Once installs are allowed, returning from settings (result 0, no data) starts the
        // install again with the same URI.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(setting.intent, 0, null);
        assertEquals(apk, shadowOf(activity).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void lowMemoryKillsOnlyInBackground() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This process, registered as the only running one, so the importance set in the loop is
        // what the activity sees.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        // Six cases: each of three trim levels in the foreground and in the cached state. The
        // process is killed only when it is cached.
        for (int importance : new int[]{IMPORTANCE_FOREGROUND, IMPORTANCE_CACHED}) {
            info.importance = importance;
            for (int level : new int[]{TRIM_MEMORY_COMPLETE, TRIM_MEMORY_RUNNING_LOW, TRIM_MEMORY_RUNNING_CRITICAL}) {
                // Cleared so each check sees only the kill from this onTrimMemory call.
                ShadowProcess.clearKilledProcesses();
                activity.onTrimMemory(level);
                assertEquals(importance == IMPORTANCE_CACHED, ShadowProcess.wasKilled(Process.myPid()));
            }
        }
    }

    /** Waits for the update dialog, downloads the offered apk and returns its path once the install is asked for. */
    private String downloadUpdate(MainActivity activity) throws Exception {
        // With installs not yet allowed, accepting the update ends in a permission request with
        // code 12345, which this method waits for.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        waitFor(() -> dialog("发现新版本 2.0.0") != null);
        click(dialog("发现新版本 2.0.0"));
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(12345, shadowOf(activity).getLastRequestedPermission().requestCode);
        return UpDateInfoUtil.getFileApkPath();
    }

    /**
     * Returns the first showing AlertDialog with exactly this title, or null if none. A null title
     * becomes the text null and matches nothing.
     */
    private static AlertDialog dialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static void click(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main thread before the caller checks its effects.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Checks up to 200 times, 25 ms apart (about 5 seconds), idling the main looper each time so
     * callbacks from network threads run. The final assertion checks once more, so a timeout fails
     * the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }
}
