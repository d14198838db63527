/*
 * Turns joining users into display lines, queues them and plays them one at a time through a
 * single reused TextView. addUsers fills the queue and starts playback only when nothing is
 * playing. playNext runs the slide-in, pause and fade, and its end action calls playNext again
 * until the queue is empty. The playing flag keeps two chains from running at once, and detaching
 * cancels the animation and clears both.
 */
package com.lorvedor.module.livestudio.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState
import java.util.ArrayDeque

/**
 * The "xxx 进入直播间" strip above the comments: users who join are shown one after another, each
 * sliding in from the left, staying [SHOW_MS] and fading out. Mystery users show as 神秘人.
 */
class LiveStudioUserJoinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val queue = ArrayDeque<String>()
    private var playing = false
    private val density = resources.displayMetrics.density

    private val line = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        maxLines = 1
        val pad = (8 * density).toInt()
        setPadding(pad, pad / 4, pad, pad / 4)
        background = GradientDrawable().apply {
            cornerRadius = 12 * density
            setColor(Color.parseColor("#805C6BC0"))
        }
        visibility = View.INVISIBLE
    }

    init {
        addView(line, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Queues a join line for each user, in order. */
    fun addUsers(users: List<StudioLevelState>) {
        users.forEach {
            // Mystery users never show their name, and an empty nickname falls back to getName().
            val shown = if (it.isMystery()) MYSTERY_NAME else it.getNickname().ifEmpty { it.getName() }
            queue.add("$shown 进入直播间")
        }
        // Only the newest lines matter when many join at once.
        while (queue.size > MAX_QUEUED) queue.poll()
        if (!playing) playNext()
    }

    private fun playNext() {
        val next = queue.poll()
        playing = next != null
        if (next == null) {
            line.visibility = View.INVISIBLE
            return
        }
        line.text = next
        line.alpha = 1f
        // The line starts one view-width off to the left. Before layout the width is 0, so 200dp
        // is used instead.
        line.translationX = -(width.takeIf { it > 0 } ?: (200 * density).toInt()).toFloat()
        line.visibility = View.VISIBLE
        // setStartDelay(0) is needed because the animator keeps the 1500 ms delay set by the
        // previous fade. One line takes 300 + 1500 + 200 = 2000 ms in all.
        line.animate().translationX(0f).setStartDelay(0).setDuration(SLIDE_MS).withEndAction {
            line.animate().alpha(0f).setStartDelay(SHOW_MS).setDuration(FADE_MS).withEndAction { playNext() }.start()
        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A cancelled animation skips its end action, so the playNext chain stops here.
        line.animate().cancel()
        queue.clear()
        playing = false
    }

    companion object {
        private const val MYSTERY_NAME = "神秘人"
        private const val MAX_QUEUED = 20
        private const val SLIDE_MS = 300L
        private const val SHOW_MS = 1500L
        private const val FADE_MS = 200L
    }
}
