/*
 * Draws a ring segment over its children, starting at the top and running clockwise in proportion
 * to a progress from 0 to 100.
 */
package com.qz.video.view_new;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 头像外圈进度 (主播经验), 0-100, 从顶部顺时针画。
 */
public class ProgressRelativeLayout extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public ProgressRelativeLayout(Context context) {
        this(context, null);
    }

    public ProgressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FFD54F"));
    }

    /** Values outside 0-100 are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the arc lies over them.
        super.dispatchDraw(canvas);
        // Inset by half the stroke width, so the whole line stays inside the view rather than
        // being clipped at the edges.
        float half = paint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        // -90 degrees is the top: progress 25 sweeps 90 degrees to the right-hand side, and 100
        // draws a full ring. A non-square view gives an oval.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, paint);
    }
}
