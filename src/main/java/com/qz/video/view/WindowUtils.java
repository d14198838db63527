package com.qz.video.view;

import android.app.Activity;
import android.view.View;

/**
 * Window and view visibility helpers.
 */
public class WindowUtils {

    /**
     * Lays the window out full screen behind hidden system bars; onApplied, when given, runs after.
     */
    public static void applyFullScreen(Activity activity, View decorView, Runnable onApplied) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (onApplied != null) {
            onApplied.run();
        }
    }

    /** VISIBLE or GONE; a missing view is skipped. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
