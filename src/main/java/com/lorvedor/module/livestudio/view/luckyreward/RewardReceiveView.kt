/*
 * Shows a popup text view for rewards collected during one round. The view is hidden until start.
 * start resets the running total and scales the view in. Each showReward call adds to the total
 * and rewrites the text. hide cancels the animation, hides the view and zeroes the total. Whether
 * a round is running is read from visibility alone.
 */
package com.lorvedor.module.livestudio.view.luckyreward

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.well.model.R

/**
 * 领到红包的提示: start 后显示, showReward 累加本轮领到的钻石, hide 收起并清零。
 */
class RewardReceiveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private var total = 0

    init {
        visibility = GONE
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundResource(R.drawable.solo_notice_bg)
    }

    fun start() {
        total = 0
        visibility = VISIBLE
        scaleX = 0.5f
        scaleY = 0.5f
        // Grows from half size to full size over 300 ms.
        animate().scaleX(1f).scaleY(1f).setDuration(300).start()
    }

    fun isRunning(): Boolean = visibility == VISIBLE

    fun showReward(value: Int) {
        total += value
        // Shows the running sum. Example: start, showReward(10), then showReward(5) formats the
        // string with 15.
        text = context.getString(R.string.reward_received, total)
    }

    fun hide() {
        animate().cancel()
        visibility = GONE
        total = 0
    }
}
