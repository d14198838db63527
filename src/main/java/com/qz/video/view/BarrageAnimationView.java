/*
 * Builds a white single-line TextView for each barrage and slides it over six seconds from the
 * right edge to one view width past the left, then removes it. Items cycle through three
 * horizontal bands of the view. The row counter lives across calls, so a new batch continues from
 * the band where the last one stopped.
 */
package com.qz.video.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qz.video.bean.socket.ChatMessageEntity;
import com.well.model.R;

import java.util.List;

/**
 * 弹幕: 每条从右向左飘过 (6 秒), 三行轮流, 同一批相隔半秒发出。
 */
public class BarrageAnimationView extends FrameLayout {
    private static final int ROWS = 3;
    private int nextRow;

    public BarrageAnimationView(Context context) {
        super(context);
    }

    public BarrageAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showBarrages(List<ChatMessageEntity.BarrageEntity> barrages) {
        long delay = 0;
        for (ChatMessageEntity.BarrageEntity barrage : barrages) {
            TextView item = new TextView(getContext());
            item.setText(getContext().getString(R.string.barrage_text, barrage.getNickname(), barrage.getContent()));
            item.setTextColor(Color.WHITE);
            item.setBackgroundResource(R.drawable.solo_notice_bg);
            item.setSingleLine(true);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Rows 0, 1 and 2 start at 0, one third and two thirds of the current height; a height
            // of 300 gives margins 0, 100 and 200.
            params.topMargin = nextRow * getHeight() / ROWS;
            nextRow = (nextRow + 1) % ROWS;
            item.setTranslationX(getWidth());
            addView(item, params);
            item.animate().translationX(-getWidth()).setStartDelay(delay).setDuration(6000)
                    .withEndAction(() -> removeView(item)).start();
            // Within one call, items start half a second apart; the delay restarts at 0 on the
            // next call.
            delay += 500;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (int i = 0; i < getChildCount(); i++) {
            // Cancelling first stops pending end actions, so they do not remove views during the
            // teardown.
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
    }
}
