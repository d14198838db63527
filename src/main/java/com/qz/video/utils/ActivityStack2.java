/*
 * Records the class name of each activity as it resumes, in a static field any code can read. The
 * shared instance does this only once registered as the application's lifecycle callbacks. No
 * other event touches the field, so after the last resumed activity pauses or is destroyed, the
 * field still names it.
 */
package com.qz.video.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tracks which activity is in front, by class name. */
public class ActivityStack2 implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack2 INSTANCE = new ActivityStack2();

    /** Class name of the activity resumed last, or null before any. */
    public static String currentActivityName;

    public static ActivityStack2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on every resume, including a return from the back stack.
        currentActivityName = activity.getClass().getName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
    }
}
