package com.qz.video.utils;

import android.app.Activity;
import android.view.WindowManager;

/** Window style of the full-screen video screens. */
public class WindowStyleUtil {

    /** Full screen, and the screen kept on while the video is up. */
    public static void apply(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
