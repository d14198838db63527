/*
 * Scrolls one line of text from the right edge to the left on a transparent SurfaceView drawn by a
 * background thread. startScroll takes a snapshot of the current text and runs scroll on a new
 * thread, interrupting any earlier one. scroll moves the text one step about every 16 ms and posts
 * onFinished to the main thread once the text has fully left. Destroying the surface interrupts
 * the thread, which then ends without a callback.
 */
package com.qz.video.view_new.marqueeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 跑道喇叭: 文字从右向左滚过一次, 画在自己的线程上; 滚完回调 onFinished (主线程)。
 */
public class SurfaceMarqueeView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Step per frame in dp. At density 3 that is 6 px per frame; a 1080 px view with 300 px of
     * text needs 230 frames, at least about 3.7 s.
     */
    private static final float SPEED_DP_PER_FRAME = 2f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler main = new Handler(Looper.getMainLooper());
    private String text = "";
    private MarqueeListener listener;
    private Thread scroller;
    /**
     * Volatile because the surface callbacks write it on the main thread and the scroll thread
     * reads it.
     */
    private volatile boolean surfaceReady;

    public interface MarqueeListener {
        void onFinished();
    }

    public SurfaceMarqueeView(Context context) {
        this(context, null);
    }

    public SurfaceMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drawn above the window in a translucent format, so cleared pixels show the views below.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnMargueeListener(MarqueeListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /** Starts a pass of the current text, replacing one that is running. */
    public synchronized void startScroll() {
        // The interrupt makes the old thread stop at its next loop check or sleep, without calling
        // onFinished.
        if (scroller != null) {
            scroller.interrupt();
        }
        // The text is copied at start, so setText during a pass affects only the next pass.
        String pass = text;
        scroller = new Thread(() -> scroll(pass), "marquee");
        scroller.start();
    }

    private void scroll(String pass) {
        float step = SPEED_DP_PER_FRAME * getResources().getDisplayMetrics().density;
        // Starts with the text's left edge at the right edge of the view and ends once its right
        // edge has passed x = 0.
        float x = getWidth();
        float end = -paint.measureText(pass);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The baseline is chosen so the span from ascent to descent is centred vertically.
        float y = (getHeight() - metrics.ascent - metrics.descent) / 2;
        while (x > end && !Thread.currentThread().isInterrupted()) {
            // Before the surface exists, frames are skipped but x still advances, so time spent
            // waiting is taken out of the pass.
            if (surfaceReady) {
                Canvas canvas = getHolder().lockCanvas();
                if (canvas != null) {
                    // Clears the whole surface each frame, so the previous frame's text leaves no
                    // trail.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawText(pass, x, y, paint);
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
            x -= step;
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
        }
        // Called only after a full pass that was not interrupted; posting through the main handler
        // runs the listener on the UI thread.
        if (!Thread.currentThread().isInterrupted() && listener != null) {
            main.post(listener::onFinished);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        // Shares the lock with startScroll, so the scroller field cannot be swapped between the
        // check and the interrupt.
        surfaceReady = false;
        if (scroller != null) {
            scroller.interrupt();
            scroller = null;
        }
    }
}
