package com.furolive.window;

import android.view.View;
import android.view.WindowManager;

/**
 * 直播间小窗 (悬浮窗)。
 */
public class FloatWindowManager {
    private static View floatView;

    /** Removes the float window if one is shown. */
    public static void closeFloatWindow() {
        View view = floatView;
        floatView = null;
        if (view != null && view.isAttachedToWindow()) {
            ((WindowManager) view.getContext().getSystemService(android.content.Context.WINDOW_SERVICE)).removeView(view);
        }
    }

    public static class WindowHelper {
        /** Clears the float window before a screen that uses the camera and microphone. */
        public static void prepare() {
            closeFloatWindow();
        }
    }
}
