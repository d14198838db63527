package com.furolive.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lorvedor.module.livestudio.databinding.WindowFloatBinding;

/**
 * 直播间小窗 (悬浮窗)。
 */
public class FloatWindowManager {
    private static View floatView;

    /** Removes the float window if one is shown. */
    public static void closeFloatWindow() {
        View view = floatView;
        floatView = null;
        if (view != null) {
            WindowFloatBinding.bind(view).liveStudioWatcherView.release();
        }
        if (view != null && view.isAttachedToWindow()) {
            ((WindowManager) view.getContext().getSystemService(android.content.Context.WINDOW_SERVICE)).removeView(view);
        }
    }

    /**
     * Shrinks the room into a small window over other apps and closes the room screen. The window
     * holds the watcher view, which plays the room's stream; it needs the overlay permission.
     */
    public static void show(Activity activity, String vid, String streamUrl, String anchorAvatar,
            boolean isMovie) {
        closeFloatWindow();
        Context context = activity.getApplicationContext();
        WindowFloatBinding binding = WindowFloatBinding.inflate(LayoutInflater.from(context));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.TOP;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(binding.getRoot(), params);
        floatView = binding.getRoot();
        binding.liveStudioWatcherView.play(streamUrl);
        activity.finish();
    }

    /** A room screen is in front again, so its small window goes. */
    public static void resume() {
        closeFloatWindow();
    }

    public static class WindowHelper {
        /** Clears the float window before a screen that uses the camera and microphone. */
        public static void dismiss() {
            closeFloatWindow();
        }
    }
}
