package com.qz.flavor.activity;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import java.lang.reflect.Field;
import java.time.Duration;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.ShadowPicker;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The frames as Robolectric gives them (a frame asked for comes at once, the clock moved by a frame), except that a list that
 * drifts on its own (a ScrollerLayoutManager's smooth scroll, the friend tab's hot-spot strip) leaves its next frame to the
 * clock when the drift is all there is to draw: the looper then idles, and the drift moves as time passes. Anything else
 * asked of a frame brings the waiting frame at once.
 */
@Implements(value = Choreographer.class, isInAndroidSdk = false, shadowPicker = DriftChoreographer.Picker.class)
public class DriftChoreographer extends ShadowPausedChoreographer {
    public static class Picker implements ShadowPicker<ShadowChoreographer> {
        @Override
        public Class<? extends ShadowChoreographer> pickShadowClass() {
            return DriftChoreographer.class;
        }
    }

    /** Whether the frame running now has nothing but a drift to run. */
    private static boolean driftFrame;

    @RealObject private Choreographer choreographer;

    @Implementation
    protected void postCallbackDelayedInternal(int type, Object action, Object token, long delayMillis) {
        boolean byTest = ShadowChoreographer.isPaused();
        boolean drift = !byTest && (driftFrame || isDrift(action));
        if (drift) ShadowChoreographer.setPaused(true);
        try {
            reflector(Internals.class, choreographer).postCallbackDelayedInternal(type, action, token, delayMillis);
        } finally {
            if (drift) ShadowChoreographer.setPaused(false);
        }
        long next = ShadowChoreographer.getNextVsyncTimeNanos();
        long now = SystemClock.uptimeNanos();
        if (!drift && !byTest && next > now) ShadowSystemClock.advanceBy(Duration.ofNanos(next - now));
    }

    @Override
    @Implementation(minSdk = Build.VERSION_CODES.S)
    protected void doFrame(long frameTimeNanos, int frame, @ClassName("android.view.DisplayEventReceiver$VsyncEventData") Object data) {
        driftFrame = onlyDrift();
        try {
            super.doFrame(frameTimeNanos, frame, data);
        } finally {
            driftFrame = false;
        }
    }

    private boolean onlyDrift() {
        try {
            for (Object queue : (Object[]) field(Choreographer.class, "mCallbackQueues").get(choreographer)) {
                Object record = field(queue.getClass(), "mHead").get(queue);
                while (record != null) {
                    if (!isDrift(field(record.getClass(), "action").get(record))) return false;
                    record = field(record.getClass(), "next").get(record);
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new LinkageError("Choreographer's queues", e);
        }
    }

    /** A RecyclerView's scroll runnable whose layout manager drifts (ScrollerLayoutManager). */
    private static boolean isDrift(Object action) {
        if (action == null || !action.getClass().getName().equals("androidx.recyclerview.widget.RecyclerView$ViewFlinger")) return false;
        try {
            Object list = field(action.getClass(), "this$0").get(action);
            Object layout = list.getClass().getMethod("getLayoutManager").invoke(list);
            return layout != null && layout.getClass().getName().equals("com.brivatix.ui.manager.ScrollerLayoutManager");
        } catch (ReflectiveOperationException e) {
            throw new LinkageError("RecyclerView's flinger", e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @ForType(Choreographer.class)
    private interface Internals {
        @Direct
        void postCallbackDelayedInternal(int type, Object action, Object token, long delayMillis);
    }
}
