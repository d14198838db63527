/*
 * Swaps between its own child views and a lazily created empty view that shows a hint and an
 * image. getNoDataView inflates that view on first use, hidden, and adds it as the last child. The
 * hint and image setters and both show methods reach it through that getter, so calling any of
 * them creates it. showEmpty and showContent then set the visibility of every child, giving the
 * empty view the opposite of the rest.
 */
package com.qz.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.well.model.R;

/**
 * Shows its content, or in its place an empty view with a hint and an image.
 */
public class StateLayout extends FrameLayout {
    private View noDataView;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getNoDataView() {
        if (noDataView == null) {
            // With attachToRoot false, inflate returns the empty view itself rather than this
            // layout, which the field needs; addView below then attaches it once.
            noDataView = LayoutInflater.from(getContext()).inflate(R.layout.layout_state_empty, this, false);
            // Starts hidden, so creating it through a setter does not cover the content.
            noDataView.setVisibility(GONE);
            addView(noDataView);
        }
        return noDataView;
    }

    public void setEmptyHintText(CharSequence text) {
        ((TextView) getNoDataView().findViewById(R.id.state_layout_empty_hint)).setText(text);
    }

    public void setEmptyImageRes(int resId) {
        ((ImageView) getNoDataView().findViewById(R.id.state_layout_empty_img)).setImageResource(resId);
    }

    public void showEmpty() {
        View empty = getNoDataView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == empty ? VISIBLE : GONE);
        }
    }

    /**
     * Every child other than the empty view becomes VISIBLE, including any a caller had hidden for
     * other reasons.
     */
    public void showContent() {
        View empty = getNoDataView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == empty ? GONE : VISIBLE);
        }
    }
}
