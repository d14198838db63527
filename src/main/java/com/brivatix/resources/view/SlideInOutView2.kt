/*
 * Plays a one-shot banner inside this frame. showGift loads the sender's avatar with Glide and
 * fills the formatted text. It then slides the strip in from past the left edge over 300 ms, keeps
 * it in place for 2000 ms, and slides it back out before hiding it. A later call cancels the
 * animation in progress and starts again from the left, so calls replace each other instead of
 * queuing.
 */
package com.brivatix.resources.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.qz.video.view.CircleImageView
import com.well.model.R

/**
 * The strip that slides in from the left when a gift is sent, shows who sent how many, and slides
 * out again.
 */
class SlideInOutView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val density = resources.displayMetrics.density
    private val avatarView = CircleImageView(context)
    private val textView = TextView(context).apply { setTextColor(Color.WHITE) }
    private val strip = LinearLayout(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.parseColor("#80000000"))
        // 32 dp in pixels: at density 2.0 the avatar is 64 × 64 px.
        val size = (32 * density).toInt()
        addView(avatarView, LinearLayout.LayoutParams(size, size))
        addView(textView)
        // Starts hidden, so nothing shows until the first showGift.
        visibility = INVISIBLE
    }

    init {
        addView(strip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** [mine] is true when the signed-in user is the one shown as sending. */
    fun showGift(mine: Boolean, avatar: String, nickname: String, giftId: Int, count: Int) {
        Glide.with(this).load(avatar).error(R.mipmap.zj_head_n_img).into(avatarView)
        textView.text = context.getString(R.string.slide_gift_sent, nickname, count)
        // Stops any slide still running from an earlier call. A ViewPropertyAnimator end action
        // runs only when its animation ends normally, so the earlier hide step does not fire on
        // the new banner.
        strip.animate().cancel()
        // Moves the strip left by the frame's full width, just out of view. Before the first
        // layout the width is 0, and the strip starts in place.
        strip.translationX = -width.toFloat()
        strip.visibility = VISIBLE
        // The slide-out is started only from the slide-in's end action, so it follows it. Its 2000
        // ms start delay is how long the strip stays visible.
        strip.animate().translationX(0f).setStartDelay(0).setDuration(300).withEndAction {
            strip.animate().translationX(-width.toFloat()).setStartDelay(2000).setDuration(300)
                .withEndAction { strip.visibility = INVISIBLE }.start()
        }.start()
    }
}
