/*
 * Draws its image clipped to the largest centred circle, then an optional ring and an optional
 * corner dot over it. The setters store the ring colour and the VIP flag and invalidate, and
 * onDraw reads both on every pass.
 */
package com.qz.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形用户头像。
 */
public class MyUserPhoto extends AppCompatImageView {
    private final Path clip = new Path();
    private final Paint badge = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int isVip;
    private int borderColor;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyUserPhoto(Context context) {
        super(context);
    }

    public MyUserPhoto(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The path is rebuilt on each draw, so the clip follows changes in size.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderColor != 0) {
            float w = getResources().getDisplayMetrics().density * 2;
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(w);
            border.setColor(borderColor);
            // The circle is inset by half the 2 dp stroke so the ring stays inside the photo. At
            // density 3 the stroke is 6 px, and a 120 px photo gets a radius of 57.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - w / 2, border);
        }
        if (isVip == 1) {
            // The dot's radius is one eighth of the smaller side, and it touches the box's
            // bottom-right corner. Only the value 1 draws it.
            float r = Math.min(getWidth(), getHeight()) / 8f;
            badge.setColor(Color.parseColor("#FFB300"));
            canvas.drawCircle(getWidth() - r, getHeight() - r, r, badge);
        }
    }

    /** 1 marks a verified (V) user with a badge at the corner; 0 shows none. */
    public void setIsVip(int isVip) {
        this.isVip = isVip;
        invalidate();
    }

    /** A ring of the colour round the photo; 0 draws none. */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }
}
