/*
 * Starts a repeating task on its own scheduler thread and stops it again. The caller keeps the
 * returned service and must pass it to releaseThreadPool to end that thread.
 */
package com.zenbefen.android.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
    /** Runs the task on its own single-thread scheduler; delays are in milliseconds. */
    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable task, long initialDelay, long period) {
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        service.scheduleAtFixedRate(task, initialDelay, period, TimeUnit.MILLISECONDS);
        return service;
    }

    public static void releaseThreadPool(ScheduledExecutorService service) {
        if (service != null) {
            // shutdownNow cancels the repeating task and interrupts a run in progress; a null
            // service is ignored.
            service.shutdownNow();
        }
    }
}
