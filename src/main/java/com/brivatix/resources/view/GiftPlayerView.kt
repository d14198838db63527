/*
 * Runs two independent queues on one overlay: gift shows that pop in the centre and sender banners
 * that slide in from the left. Each queue has a playing flag. Adding to an idle queue starts it,
 * and the end action of each animation polls the next item, so items play in order until the queue
 * empties and the flag drops. Gift names and pictures are looked up by id in GiftManager, and
 * detaching cancels both chains.
 */
package com.brivatix.resources.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import lib.common.base.gift.GiftManager
import java.util.ArrayDeque

/**
 * Plays a gift's full-screen animation. Gifts play one after another in the middle of the view
 * (the gift's picture from the gift configuration, popping in with "name x count"); gift banners
 * ("nickname 送出 name x count") slide in at the top left, one at a time, on their own queue.
 */
class GiftPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val density = resources.displayMetrics.density
    private val gifts = ArrayDeque<GiftShow>()
    private val banners = ArrayDeque<Banner>()
    /**
     * True from the moment nextGift takes an item until it finds the queue empty; enqueue relies
     * on it so it never starts a second chain.
     */
    private var giftPlaying = false
    private var bannerPlaying = false

    /**
     * repeat is the number of pops and interval the hold between them; plain gifts use 1 and 0.
     */
    private class GiftShow(val picture: String?, val label: String, val repeat: Int, val interval: Long)
    private class Banner(val avatar: String?, val text: String)

    private val giftImage = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private val giftLabel = TextView(context).apply {
        setTextColor(Color.parseColor("#FFFFD54F"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        gravity = Gravity.CENTER
    }
    private val giftStage = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        visibility = View.INVISIBLE
        addView(giftImage, LinearLayout.LayoutParams(dp(160), dp(160)))
        addView(giftLabel, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }
    private val bannerAvatar = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val bannerText = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        maxLines = 1
        setPadding(dp(6), 0, dp(10), 0)
    }
    private val bannerBar = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        visibility = View.INVISIBLE
        setPadding(dp(2), dp(2), dp(2), dp(2))
        background = GradientDrawable().apply {
            cornerRadius = dp(20).toFloat()
            setColor(Color.parseColor("#99E040FB"))
        }
        addView(bannerAvatar, LinearLayout.LayoutParams(dp(32), dp(32)))
        addView(bannerText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    init {
        // Not clickable, so touches fall through to the views beneath.
        isClickable = false
        addView(giftStage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(bannerBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START).apply {
            topMargin = dp(200)
            leftMargin = dp(8)
        })
    }

    /** Plays the configured gift [giftId], [count] of it. */
    fun playGift(giftId: Int, count: Int) {
        // An unknown id gives null, so the label falls back to 礼物 and no picture is shown.
        val gift = GiftManager.getGifts(context).firstOrNull { it.id == giftId }
        val name = gift?.name?.takeIf { it.isNotEmpty() } ?: "礼物"
        // Counts below 1 show as 1, for example count 0 gives "name x1"; a plain gift pops once
        // with the standard hold.
        enqueue(GiftShow(gift?.pic, "$name x${count.coerceAtLeast(1)}", 1, 0))
    }

    /**
     * Plays a gift's custom animation: the picture [gm] (or, without it, [gcm]) shown [couple]
     * times, [interval] ms apart; without either the configured gift plays instead.
     */
    fun playCustomGift(gcm: String?, gm: String?, giftId: Int, interval: Long, couple: Long) {
        // gm wins when it is non-empty, otherwise gcm; empty strings count as absent, so with both
        // empty the plain gift plays with count 1.
        val picture = gm?.takeIf { it.isNotEmpty() } ?: gcm?.takeIf { it.isNotEmpty() }
        if (picture == null) {
            playGift(giftId, 1)
            return
        }
        val gift = GiftManager.getGifts(context).firstOrNull { it.id == giftId }
        // couple is clamped to 1..10 pops; for example 25 gives 10 and 0 gives 1.
        val repeat = couple.coerceIn(1, MAX_REPEAT).toInt()
        // A non-positive interval means 500 ms between pops.
        val step = if (interval > 0) interval else DEFAULT_INTERVAL_MS
        enqueue(GiftShow(picture, gift?.name ?: "", repeat, step))
    }

    /**
     * The banner "nickname 送出 name x count" with the sender's avatar; a stealthy sender ([ls])
     * shows as 神秘人 without an avatar.
     */
    fun showGiftBanner(ls: Boolean, avatar: String?, nickname: String?, giftId: Int, count: Int) {
        val gift = GiftManager.getGifts(context).firstOrNull { it.id == giftId }
        // Stealth replaces the name and drops the avatar; a null nickname becomes empty text.
        val sender = if (ls) MYSTERY_NAME else nickname ?: ""
        val name = gift?.name?.takeIf { it.isNotEmpty() } ?: "礼物"
        banners.add(Banner(if (ls) null else avatar, "$sender 送出 $name x${count.coerceAtLeast(1)}"))
        // Only an idle banner queue is started here; a running one reaches this item through
        // nextBanner.
        if (!bannerPlaying) nextBanner()
    }

    private fun enqueue(show: GiftShow) {
        gifts.add(show)
        if (!giftPlaying) nextGift()
    }

    private fun nextGift() {
        // poll gives null on an empty queue, which clears the flag and hides the stage.
        val show = gifts.poll()
        giftPlaying = show != null
        if (show == null) {
            giftStage.visibility = View.INVISIBLE
            return
        }
        // Clearing the image stops an earlier gift's picture from showing when this one has none.
        if (show.picture.isNullOrEmpty()) giftImage.setImageDrawable(null) else giftImage.loadImage(show.picture)
        giftLabel.text = show.label
        pop(show, show.repeat)
    }

    /** One pop of the gift; a custom gift pops [left] times, then the next gift plays. */
    private fun pop(show: GiftShow, left: Int) {
        // Each pop resets alpha and scale because the previous pop left the stage faded to 0.
        giftStage.visibility = View.VISIBLE
        giftStage.alpha = 1f
        giftStage.scaleX = 0.3f
        giftStage.scaleY = 0.3f
        // Repeated gifts hold for their interval and single pops hold 1500 ms; for example repeat
        // 3 with interval 500 runs three cycles of a 300 ms grow, a 500 ms hold and a 300 ms fade.
        val hold = if (show.repeat > 1) show.interval else HOLD_MS
        // setStartDelay(0) is needed because the view's animator keeps the previous fade's hold
        // delay otherwise.
        giftStage.animate().scaleX(1f).scaleY(1f).setStartDelay(0).setDuration(POP_MS).withEndAction {
            giftStage.animate().alpha(0f).setStartDelay(hold).setDuration(FADE_MS).withEndAction {
                // The fade's end action chains the next pop or the next queued gift, so no timer
                // is needed.
                if (left > 1) pop(show, left - 1) else nextGift()
            }.start()
        }.start()
    }

    private fun nextBanner() {
        val banner = banners.poll()
        bannerPlaying = banner != null
        if (banner == null) {
            bannerBar.visibility = View.INVISIBLE
            return
        }
        if (banner.avatar.isNullOrEmpty()) {
            bannerAvatar.visibility = View.GONE
        } else {
            bannerAvatar.visibility = View.VISIBLE
            bannerAvatar.loadImage(banner.avatar)
        }
        bannerText.text = banner.text
        bannerBar.alpha = 1f
        // The banner starts one view width off to the left; before layout the width is 0, and
        // 360dp is used instead.
        bannerBar.translationX = -(width.takeIf { it > 0 } ?: dp(360)).toFloat()
        bannerBar.visibility = View.VISIBLE
        bannerBar.animate().translationX(0f).setStartDelay(0).setDuration(POP_MS).withEndAction {
            bannerBar.animate().alpha(0f).setStartDelay(BANNER_MS).setDuration(FADE_MS).withEndAction { nextBanner() }.start()
        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelled animations skip their end actions, so no chain continues, and the reset flags
        // let a reattached view start again from empty queues.
        giftStage.animate().cancel()
        bannerBar.animate().cancel()
        gifts.clear()
        banners.clear()
        giftPlaying = false
        bannerPlaying = false
    }

    /**
     * Rounds to the nearest pixel; for example 160 at density 2.75 gives 440.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        private const val MYSTERY_NAME = "神秘人"
        private const val POP_MS = 300L
        private const val HOLD_MS = 1500L
        private const val FADE_MS = 300L
        private const val BANNER_MS = 3000L
        private const val DEFAULT_INTERVAL_MS = 500L
        private const val MAX_REPEAT = 10L
    }
}
