package com.qz.video.view.recycler;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A list container that refreshes when pulled down and loads more when pulled up.
 */
public class PullToLoadView extends SmartRefreshLayout {

    public PullToLoadView(Context context) {
        super(context);
    }

    public PullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
