/*
 * Draws a translucent filled area whose top edge is a sine wave at the progress level, and scrolls
 * the wave sideways. A repeating ValueAnimator started on attach sweeps a phase through one full
 * cycle every 1500 ms and redraws; onDraw rebuilds the path from that phase. release stops the
 * animator and nulls it, and detaching calls release, so reattaching starts a new animator.
 */
package com.qz.video.view.wave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 热度进度波浪: 一道横向流动的波浪填满视图; release 停下动画。
 */
public class WaveView2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;
    /**
     * Wave offset in radians, 0 to 2π, written by the animator and read by onDraw.
     */
    private float phase;
    /** How full the view is, 0 to 100; the wave rides on that level. */
    private int progress = 50;

    public WaveView2(Context context) {
        this(context, null);
    }

    public WaveView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#80FF6A4D"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps repeated attaches from stacking animators.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                phase = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    /** Sets how full the view is (0 to 100; values outside are clamped). */
    public void setProgress(int percent) {
        // Clamped: -5 gives 0 and 130 gives 100.
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // The wave rises and falls by an eighth of the height around the level.
        float amplitude = h / 8f;
        path.reset();
        path.moveTo(0, h);
        // Sampled every 4 px. The path starts and ends at the bottom corners, so closing it fills
        // everything below the wave.
        for (int x = 0; x <= w; x += 4) {
            // Example: with h = 80 and progress 25 the level is y = 60 and the amplitude 10, so
            // the edge moves between y 50 and 70; one full sine cycle spans the width.
            path.lineTo(x, h * (100 - progress) / 100f + amplitude * (float) Math.sin(2 * Math.PI * x / w + phase));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
