package com.qz.video.view.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "xN" bubble that rises and fades after a burst of N gifts.
 */
public class BubbleFigureView extends AppCompatTextView {
    public BubbleFigureView(Context context) {
        this(context, null);
    }

    public BubbleFigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.parseColor("#FFC107"));
        setTypeface(Typeface.DEFAULT_BOLD);
        setVisibility(INVISIBLE);
    }

    /** Shows "x[count]" rising and fading for [duration] ms. */
    public void sendBurst(int count, long duration) {
        animate().cancel();
        setText("x" + count);
        setTranslationY(0);
        setAlpha(1f);
        setVisibility(VISIBLE);
        animate().translationY(-getResources().getDisplayMetrics().density * 60).alpha(0f)
                .setDuration(duration).withEndAction(() -> setVisibility(INVISIBLE)).start();
    }
}
