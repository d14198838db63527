package com.lorvedor.sdk.viewlibrary.view.studio

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatTextView
import com.lorvedor.sdk.viewlibrary.R

/**
 * The anchor's live state in the room header: live or resting, with the stream's countdown and a
 * blink while the stream state changes.
 */
class AnchorLiveStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var timer: CountDownTimer? = null

    init {
        setText(R.string.anchor_status_living)
    }

    fun setRestFlag(rest: Boolean) {
        setText(if (rest) R.string.anchor_status_rest else R.string.anchor_status_living)
    }

    /** Counts period milliseconds down in seconds; off stops it and keeps the last text. */
    fun startCountdown(on: Boolean, period: Long) {
        timer?.cancel()
        timer = null
        if (!on || period <= 0) return
        timer = object : CountDownTimer(period, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                text = context.getString(R.string.anchor_status_countdown, millisUntilFinished / 1000)
            }

            override fun onFinish() {
                setText(R.string.anchor_status_living)
            }
        }.start()
    }

    /** Blinks once every period milliseconds while on. */
    fun startAnimation(on: Boolean, period: Long) {
        clearAnimation()
        if (!on || period <= 0) return
        startAnimation(AlphaAnimation(1f, 0.3f).apply {
            duration = period
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }
}
