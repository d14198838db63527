/*
 * Crops its image to the oval that fills the view's box, using an outline clip, and can draw a
 * ring inside that edge. CENTER_CROP fills the whole box before the clip applies. The ring is
 * painted after the image in onDraw, and only while the border paint's colour is non-zero.
 */
package com.qz.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image cut to the circle that fits its box.
 */
public class CircleImageView extends AppCompatImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colour 0 means no ring until setBorderColor sets a non-zero colour.
        borderPaint.setColor(0);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }

    /** A ring of [color] round the circle; 0 leaves it out. */
    public void setBorderColor(int color) {
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is two density-independent pixels, for example 6 px at density 3.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderPaint.getColor() != 0) {
            float half = borderPaint.getStrokeWidth() / 2;
            // The radius is pulled in by half the stroke so the whole ring lies inside the box; a
            // 100 px wide view with a 6 px stroke gets a radius of 47.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - half, borderPaint);
        }
    }
}
