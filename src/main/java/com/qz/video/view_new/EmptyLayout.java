/*
 * Stacks an image above a centred line of text and stays hidden until showEmpty fills both and
 * makes it visible; hide makes it GONE again. The two child views are created in the constructor
 * and reused on every call.
 */
package com.qz.video.view_new;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * The picture and line a list shows in its place when it has nothing to show.
 */
public class EmptyLayout extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(imageView);
        addView(textView);
        // Starts GONE, so it takes no space until a list reports nothing to show.
        setVisibility(GONE);
    }

    /**
     * Each call replaces both the image and the text.
     */
    public void showEmpty(@DrawableRes int image, String text) {
        imageView.setImageResource(image);
        textView.setText(text);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
