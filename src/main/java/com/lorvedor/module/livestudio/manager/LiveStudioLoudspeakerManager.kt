package com.lorvedor.module.livestudio.manager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brivatix.commen.util.LogUtils2
import com.lorvedor.module.livestudio.bean.message.ChatMessageEntity
import com.lorvedor.module.livestudio.parser.CustomMessageDispatcher
import com.lorvedor.module.livestudio.view.LiveStudioGiftFloatingScreen
import com.lorvedor.module.livestudio.view.LiveStudioTopWayEnterView
import com.lorvedor.module.livestudio.view.LoudspeakerItemView
import java.util.ArrayDeque

/**
 * The room's broadcasts, one at a time each in its own strip, in the order they came:
 * - a loudspeaker (topRunway of type 4): "nickname: detail" runs through loudspeakerView, which shows only
 *   while one runs;
 * - any other top runway (the ranks' announcements): its detail floats across topRankLoudspeaker;
 * - a runway (a big gift's announcement): its detail floats across viewGiftFloating.
 * Destroying the screen stops them all and drops what waits.
 */
class LiveStudioLoudspeakerManager(
    private val activity: FragmentActivity,
    private val loudspeakerView: LoudspeakerItemView,
    topRankLoudspeaker: LiveStudioTopWayEnterView,
    private val isAnchor: Boolean,
    viewGiftFloating: LiveStudioGiftFloatingScreen
) : LifecycleObserver {

    private var destroyed = false
    private val loudspeakers = ArrayDeque<ChatMessageEntity.TopRunway>()
    private var loudspeakerRunning = false
    private val topRankLine = FloatingLine(topRankLoudspeaker, "#FFFFD54F")
    private val giftFloatingLine = FloatingLine(viewGiftFloating, "#FFFFFFFF")

    private val loudspeakerEndListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            playNextLoudspeaker()
        }
    }

    init {
        loudspeakerView.visibility = View.GONE
        loudspeakerView.getMTranslatorAnimator().addListener(loudspeakerEndListener)
    }

    /** One custom message of the room (JSON); only its topRunway and runway are read. */
    fun handleLoudspeakerMessage(json: String?) {
        if (destroyed || activity.isFinishing || json.isNullOrEmpty()) return
        val message = CustomMessageDispatcher.parse(json) ?: return
        message.topRunway?.let { top ->
            LogUtils2.debug(TAG, (if (isAnchor) "主播端" else "观众端") + " 置顶跑马灯 type=${top.type}")
            if (top.type == TYPE_LOUDSPEAKER) {
                loudspeakers.add(top)
                if (!loudspeakerRunning) playNextLoudspeaker()
            } else {
                top.detail?.takeIf { it.isNotEmpty() }?.let { topRankLine.add(it) }
            }
        }
        message.runway?.detail?.takeIf { it.isNotEmpty() }?.let { giftFloatingLine.add(it) }
    }

    private fun playNextLoudspeaker() {
        if (destroyed) return
        val next = loudspeakers.poll()
        if (next == null) {
            loudspeakerRunning = false
            loudspeakerView.visibility = View.GONE
            return
        }
        loudspeakerRunning = true
        loudspeakerView.visibility = View.VISIBLE
        loudspeakerView.setTvNickName(next.nickname ?: "")
        loudspeakerView.setContentText(next.detail ?: "")
        // The marquee sets its run from its width, so it starts once laid out with the new text
        loudspeakerView.post {
            if (!destroyed) loudspeakerView.getMTranslatorAnimator().start()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        destroyed = true
        loudspeakers.clear()
        loudspeakerView.getMTranslatorAnimator().removeListener(loudspeakerEndListener)
        loudspeakerView.getMTranslatorAnimator().cancel()
        topRankLine.clear()
        giftFloatingLine.clear()
    }

    /**
     * A strip whose texts float across it from the right edge until gone on the left, one after another;
     * the strip shows only while one floats.
     */
    private inner class FloatingLine(private val strip: FrameLayout, color: String) {
        private val texts = ArrayDeque<String>()
        private var running: ObjectAnimator? = null
        private val line = TextView(strip.context).apply {
            setTextColor(Color.parseColor(color))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setSingleLine()
            setShadowLayer(2f, 0f, 1f, Color.BLACK)
        }

        init {
            strip.addView(
                line, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL or Gravity.START
                )
            )
            strip.visibility = View.GONE
        }

        fun add(text: String) {
            texts.add(text)
            if (running == null) next()
        }

        private fun next() {
            if (destroyed) return
            val text = texts.poll()
            if (text == null) {
                running = null
                strip.visibility = View.GONE
                return
            }
            line.text = text
            strip.visibility = View.VISIBLE
            val from = strip.width.takeIf { it > 0 }?.toFloat() ?: strip.resources.displayMetrics.widthPixels.toFloat()
            val to = -line.paint.measureText(text)
            line.translationX = from
            // About 100dp a second, as the loudspeaker's marquee runs
            running = ObjectAnimator.ofFloat(line, View.TRANSLATION_X, from, to).apply {
                interpolator = LinearInterpolator()
                duration = ((from - to) / strip.resources.displayMetrics.density * 10).toLong()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (running === animation) next()
                    }
                })
                start()
            }
        }

        fun clear() {
            texts.clear()
            val animator = running
            running = null
            animator?.cancel()
        }
    }

    companion object {
        private val TAG = LiveStudioLoudspeakerManager::class.java.simpleName

        /** A top runway of this type is a loudspeaker. */
        private const val TYPE_LOUDSPEAKER = 4
    }
}
