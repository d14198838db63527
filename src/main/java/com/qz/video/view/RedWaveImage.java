/*
 * While waving, the spawn runnable reposts itself about every 16 ms, records a start time whenever
 * a fifth of the duration has passed since the last one, and invalidates. onDraw turns each start
 * time into a fraction of the duration and drops waves that have reached 1. It draws the rest
 * under the image, with radius and alpha set by the interpolated fraction. stopWave cancels the
 * runnable and clears all waves, and detaching from the window calls it.
 */
package com.qz.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The record button: while waving, circles spread from the initial radius to the edge of the view
 * and fade, one new circle every fifth of the duration.
 */
public class RedWaveImage extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> waveStarts = new ArrayList<>();
    private float initialRadius;
    private long duration = 2000L;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean waving;
    private long lastWaveAt;

    private final Runnable spawn = new Runnable() {
        @Override
        public void run() {
            if (!waving) {
                return;
            }
            long now = System.currentTimeMillis();
            // With the default 2000 ms this adds a wave every 400 ms, so about five are on screen
            // at once.
            if (now - lastWaveAt >= duration / 5) {
                waveStarts.add(now);
                lastWaveAt = now;
            }
            invalidate();
            postDelayed(this, 16);
        }
    };

    public RedWaveImage(Context context) {
        super(context);
    }

    public RedWaveImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void startWave() {
        // A repeated call posts no second runnable, so only one spawn loop ever runs.
        if (!waving) {
            waving = true;
            post(spawn);
        }
    }

    public void stopWave() {
        waving = false;
        removeCallbacks(spawn);
        waveStarts.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = System.currentTimeMillis();
        Iterator<Long> it = waveStarts.iterator();
        while (it.hasNext()) {
            // A wave that started 500 ms ago with a 2000 ms duration is at 0.25. With the linear
            // interpolator and radii from 20 to 100, it is drawn at a radius of 40 with three
            // quarters of the colour's alpha.
            float fraction = (now - it.next()) / (float) duration;
            if (fraction >= 1f) {
                it.remove();
                continue;
            }
            float value = interpolator.getInterpolation(fraction);
            // The alpha is read from the set colour and restored after each circle, so fading one
            // wave does not carry into the next.
            int alpha = paint.getColor() >>> 24;
            paint.setAlpha((int) (alpha * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    initialRadius + (maxRadius - initialRadius) * value, paint);
            paint.setAlpha(alpha);
        }
        // Drawing the image last keeps it on top of the waves.
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopWave();
        super.onDetachedFromWindow();
    }
}
