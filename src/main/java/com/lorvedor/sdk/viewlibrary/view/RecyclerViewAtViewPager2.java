/*
 * Keeps a drag inside this RecyclerView while it can still scroll along the gesture and lets the
 * parent intercept otherwise. Each down blocks the parent, each move rechecks the dominant axis,
 * and up or cancel releases it.
 */
package com.lorvedor.sdk.viewlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述: 解决ViewPager2 与竖向的RecyclerView或者横向的RecyclerView实现上下左右左滑冲突
 */

public class RecyclerViewAtViewPager2 extends RecyclerView {

    private int downX;
    private int downY;

    private Boolean verticalScrollable = null;
    private Boolean horizontalScrollable = null;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);

                horizontalScrollable = null;
                verticalScrollable = null;

                // A down less than 2000 ms after the previous down sets doubleTap, which keeps the
                // parent from intercepting for the whole gesture.
                doubleTap = System.currentTimeMillis() - lastTouchTime < doubleTapInterval;
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int offsetX = Math.abs(moveX - downX);
                int offsetY = Math.abs(moveY - downY);
                if (offsetX > offsetY) {

                    // Once scrolling is found possible it is not rechecked until the next down; a
                    // false or unset value is checked again on each move.
                    if (horizontalScrollable == null || !horizontalScrollable) {
                        // downX - moveX is positive when the finger moves left, so dragging from
                        // x=300 to 200 asks canScrollHorizontally(100), whether the list can
                        // scroll further right.
                        horizontalScrollable = canScrollHorizontally(downX - moveX);
                    }

                    getParent().requestDisallowInterceptTouchEvent(doubleTap || horizontalScrollable);
                } else {
                    if (verticalScrollable == null || !verticalScrollable) {
                        verticalScrollable = canScrollVertically(downY - moveY);
                    }

                    getParent().requestDisallowInterceptTouchEvent(doubleTap || verticalScrollable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Set at construction, so the first down within 2000 ms of creating the view also counts as
     * doubleTap.
     */
    private long lastTouchTime = System.currentTimeMillis();
    private final long doubleTapInterval = 2000L;
    private Boolean doubleTap = true;

    public RecyclerViewAtViewPager2(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
