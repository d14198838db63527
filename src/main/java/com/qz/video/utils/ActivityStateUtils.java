package com.qz.video.utils;

import android.app.Activity;

public class ActivityStateUtils {

    /** True while the activity is neither finishing nor destroyed. */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
