/*
 * Tracks live activities through the platform lifecycle callbacks registered in onCreate, adding
 * each one when it is created and removing it when it is destroyed. The static finishAllActivity
 * then finishes every activity still tracked. The static instance links the two, so
 * finishAllActivity does nothing until onCreate has run.
 */
package com.solsaza.sj;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open activity itself (no activity registers with it), so that
 * finishAllActivity can close them all, e.g. on the second back press in MainActivity.
 */
public class SuperApplication extends Application {

    /**
     * Set in onCreate and read only by finishAllActivity, which returns early while it is still
     * null.
     */
    private static SuperApplication instance;
    private final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing destroyed activities keeps the list from holding them after they are
                // gone.
                activityList.remove(activity);
            }
        });
    }

    /**
     * 关闭所有打开的Activity
     */
    public static void finishAllActivity() {
        if (instance == null) {
            return;
        }
        // Loops over a copy, so later removals by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(instance.activityList)) {
            // Activities already finishing are skipped, so finish is not called on them a second
            // time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Later onActivityDestroyed calls then find nothing to remove, and remove just returns
        // false.
        instance.activityList.clear();
    }
}
