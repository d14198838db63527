// Stand-in for androidkun XTabLayout, on Material's TabLayout.
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows num tabs across the width, each an equal share. */
    public void setxTabDisplayNum(int num) {
        setTabMode(num > 0 ? MODE_FIXED : MODE_SCROLLABLE);
        setTabGravity(GRAVITY_FILL);
    }
}
