/*
 * Resizes a panel to the soft keyboard's height when the keyboard opens and runs a callback when
 * it closes. with creates an instance for an activity, setContentView supplies the panel, and
 * addLayoutListener attaches a global layout listener to the activity's content view that calls
 * onLayoutChanged on each layout change. A static flag shared by all instances gates the close
 * callback: showSoftInput and hideKeyboard turn it on, destroy turns it off.
 */
package com.lorvedor.sdk.viewlibrary.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.youth.banner.util.LogUtils;

import java.util.Map;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;

public class EmotionKeyboard {
    /**
     * Shared by all instances; when false, onLayoutChanged still tracks the keyboard state but
     * skips the callback.
     */
    private static Boolean resetEnabled = true;
    /**
     * Per-instance flag so onLayoutChanged acts only on a hidden-to-shown or shown-to-hidden
     * change, not on every layout pass.
     */
    private boolean keyboardShowing = false;
    private static final Map<View, ViewTreeObserver.OnGlobalLayoutListener> layoutListeners = new WeakHashMap<>();

    static public void hideSoftInput(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * The reset callback is turned off before the listener is removed. The listener added for this
     * activity's content view is removed.
     */
    static public void destroy(Activity activity) {
        EmotionKeyboard.setEnabled(false);
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListeners.remove(contentView));
    }

    private int getNavigationBarHeight(Context context) {
        // Looks up the platform dimension by name; an ID of 0 means it is not defined, giving a
        // height of 0.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private Activity activity;

    private int getSoftInputHeight() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int visibleBottom = r.bottom;
        int rootBottom = activity.getWindow().getDecorView().getRootView().getHeight();
        // Keyboard height is the strip below the visible frame: for a 2000 px root whose visible
        // frame ends at 1200, that is 800, less a visible navigation bar of, say, 100, giving 700.
        int softInputHeight = rootBottom - visibleBottom;
        if (hasNavigationBar(activity)) {
            softInputHeight -= getNavigationBarHeight(activity);
        }
        if (softInputHeight < 0) {
            LogUtils.w("EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        return softInputHeight;
    }

    private boolean hasNavigationBar(Activity activity) {
        View view = activity.findViewById(android.R.id.navigationBarBackground);
        if(view == null) {
            return false;
        }
        int visibility = view.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            return false;
        } else {
            return true;
        }
    }

    private void onLayoutChanged(Function0 callback) {
        View rootView = activity.getWindow().getDecorView().getRootView();
        int rootViewHeight = rootView.getHeight();
        int softInputHeight = getSoftInputHeight();
        // A height above a quarter of the root counts as a keyboard; with a 2000 px root, 700
        // passes the 500 threshold while a bar-sized gap does not.
        boolean isSoftInputShow = softInputHeight > rootViewHeight / 4;

        if (!keyboardShowing && isSoftInputShow) {
            keyboardShowing = true;
            // The panel height is set only on the hidden-to-shown change, so a keyboard that
            // changes height while open does not resize it again.
            setContentHeight(softInputHeight);
        } else if (keyboardShowing && !isSoftInputShow) {
            keyboardShowing = false;

            if (resetEnabled) {
                callback.invoke();
            }
        }
    }

    private View contentView;

    static public void showSoftInput(EditText editText, Context context) {
        EmotionKeyboard.setEnabled(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private EditText editText;

    private EmotionKeyboard() {
    }

    static public void setEnabled(Boolean enabled) {
        resetEnabled = enabled;
    }

    private void setContentHeight(int softInputHeight) {
        contentView.setVisibility(View.VISIBLE);
        // The cast requires the panel to sit in a ConstraintLayout; setContentView must be called
        // before the keyboard first shows, since this uses the stored view.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = softInputHeight;
        contentView.setLayoutParams(layoutParams);
    }

    static public EmotionKeyboard with(Activity activity) {
        EmotionKeyboard emotionInputDetector = new EmotionKeyboard();
        emotionInputDetector.activity = activity;
        return emotionInputDetector;
    }

    public EmotionKeyboard setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EmotionKeyboard setEditText(EditText editText) {
        this.editText = editText;
        this.editText.requestFocus();
        return this;
    }

    public EmotionKeyboard hideKeyboard() {
        // Sets the window to keep the keyboard hidden and resize for it, then hides it and turns
        // the close callback back on.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        EmotionKeyboard.hideSoftInput(this.editText, this.activity);
        EmotionKeyboard.setEnabled(true);
        return this;
    }

    public EmotionKeyboard addLayoutListener(Function0 callback) {
        final View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Any listener registered earlier for this content view is detached first, so repeated
        // calls replace rather than stack callbacks.
        ViewTreeObserver.OnGlobalLayoutListener previous = layoutListeners.get(contentView);
        if (previous != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(previous);
        }
        ViewTreeObserver.OnGlobalLayoutListener listener = () -> onLayoutChanged(callback);
        layoutListeners.put(contentView, listener);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return this;
    }
}
