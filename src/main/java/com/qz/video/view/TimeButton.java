/*
 * Disables a button for 60 seconds while showing the seconds left, then restores the get-code
 * label and enables it again. startCountdown replaces any running timer. stopCountdown cancels the
 * timer and re-enables the button. Detaching from the window calls stopCountdown, so no timer
 * keeps updating a detached view.
 */
package com.qz.video.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.well.model.R;

/**
 * The get-code button: after a code is sent it counts down 60 seconds, disabled, then may be
 * tapped again.
 */
public class TimeButton extends AppCompatButton {
    private static final long COUNTDOWN_MS = 60_000;
    private CountDownTimer timer;

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown() {
        // Cancels any earlier timer, so two countdowns never write the label at the same time.
        stopCountdown();
        setEnabled(false);
        timer = new CountDownTimer(COUNTDOWN_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 42600 ms left shows 42.
                setText(getContext().getString(R.string.countdown_seconds, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Cleared so a later stopCountdown finds no timer to cancel.
                timer = null;
                setEnabled(true);
                setText(R.string.get_verification);
            }
        };
        timer.start();
    }

    public void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Re-enables the button even when no timer was running.
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCountdown();
        super.onDetachedFromWindow();
    }
}
