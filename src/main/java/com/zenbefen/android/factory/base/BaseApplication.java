/*
 * Sets up core utilities and configuration at process start, stores display metrics in the global
 * Variable fields, and tracks every created activity through lifecycle callbacks. Through that
 * list, registerReceiver finishes all screens except the one given to setActivity when the
 * clear-all broadcast arrives. killProcess uses the same list to finish every screen before ending
 * the process. If setActivity was never called, the broadcast spares no screen.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's base Application: settings, screen metrics, the open activities, and the receiver that
 * closes every screen but the main one.
 */
public class BaseApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static BaseApplication instance;
    /**
     * Activities in creation order, each held from creation until it is destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Activity mainActivity;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CoreUtils.init(this);
        ConfigureUtils.init(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Variable.WIDTH = dm.widthPixels;
        Variable.HEIGHT = dm.heightPixels;
        Variable.DESITY = dm.density;
        Variable.VIRTUAL_HEIGHT = Util.getNavigationBarHeight(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
            public void onActivityDestroyed(Activity a) { activities.remove(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    /** Remembers the main screen, the one the clear-all broadcast keeps open. */
    public void setActivity(Activity activity) {
        mainActivity = activity;
    }

    /** Listens for the clear-all broadcast, which finishes every open screen except the main one. */
    public void registerReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A copy is walked so that removals by onActivityDestroyed cannot disturb the
                // loop.
                for (Activity a : new ArrayList<>(activities)) {
                    // Compared by identity. With mainActivity still null, every screen is
                    // finished.
                    if (a != mainActivity) {
                        a.finish();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(Constants.ClearAllSecondActivity);
        // API 33 and later take an export flag here. RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /** Finishes every open screen and ends the process. */
    public void killProcess(Context context) {
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
        // Screens are only asked to finish. The process is killed at once, without waiting for
        // them to be destroyed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
