/*
 * A centred white label that runs one lottery draw for a room: startDraw shows the drawing text,
 * calls ChatApi.drawLottery, then shows the prize or hides itself on failure. The drawing flag
 * blocks a second draw until the observer's onFinish clears it. After a prize is shown, the hide
 * runnable hides the label five seconds later unless resetIdleTimer reposts it. While a draw runs,
 * that runnable leaves the label shown.
 */
package com.qz.video.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.JsonObject;
import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.lorvedor.sdk.network.response.FailResponse;
import com.well.model.R;

import lib.base.common.network.service.api.ChatApi;
import core.common.base.support.ToastHelper;

/**
 * 直播间抽奖: 抽一次并显示所得奖品; 5 秒无操作后收起。
 */
public class LotteryDrawView extends AppCompatTextView {
    private static final long IDLE_MILLIS = 5000;
    private final Runnable hide = () -> {
        // A touch during a draw restarts the idle timer; the running draw stays shown.
        if (!this.drawing) {
            setVisibility(GONE);
        }
    };
    private boolean drawing;

    public LotteryDrawView(Context context) {
        this(context, null);
    }

    public LotteryDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundResource(R.drawable.solo_notice_bg);
    }

    /** One draw in the video's room; taps while a draw runs are ignored. */
    public void startDraw(String vid) {
        if (drawing) {
            return;
        }
        drawing = true;
        setText(R.string.lottery_drawing);
        setVisibility(VISIBLE);
        // A timer left from an earlier result would otherwise hide the label in the middle of this
        // draw.
        removeCallbacks(hide);
        ChatApi.drawLottery(vid).subscribe(new ResponseObserver<JsonObject, Object>() {
            @Override
            public void onSuccess(JsonObject result) {
                // A reply without a prize field fills the result text with an empty string.
                String prize = result.has("prize") ? result.get("prize").getAsString() : "";
                setText(getContext().getString(R.string.lottery_result, prize));
                resetIdleTimer();
            }

            @Override
            public void onFail(FailResponse<Object> response) {
                // Failure hides the label at once and shows the server's message; no idle timer is
                // started.
                setVisibility(GONE);
                if (response != null) {
                    ToastHelper.showMessage(response.getMessage());
                }
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {
                setVisibility(GONE);
            }

            @Override
            public void onFinish() {
                drawing = false;
            }
        });
    }

    /** Keeps a shown result up for another 5 seconds. */
    public void resetIdleTimer() {
        removeCallbacks(hide);
        // A hidden label schedules nothing, so calling this after a failure leaves it hidden.
        if (getVisibility() == VISIBLE) {
            postDelayed(hide, IDLE_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hide);
    }
}
