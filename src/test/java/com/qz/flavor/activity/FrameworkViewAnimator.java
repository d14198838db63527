package com.qz.flavor.activity;

import android.widget.ViewAnimator;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * ViewAnimator (a ViewFlipper) as the framework runs it. Robolectric's own shadow keeps a displayed index past the
 * children (the framework's addView(child, 0) into an empty animator asks for child 1 and falls back to 0).
 */
@Implements(ViewAnimator.class)
public class FrameworkViewAnimator extends ShadowViewGroup {
}
