package com.qz.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The main page's hint that the daily sign-in was done automatically.
 */
public class LayoutAutoSignSuccessHintView extends FrameLayout {
    public LayoutAutoSignSuccessHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
