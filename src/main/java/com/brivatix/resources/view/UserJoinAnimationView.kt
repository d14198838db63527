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
import com.brivatix.resources.bean.UserImageEntity
import com.brivatix.resources.bean.WatchingUserEntity
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import java.util.ArrayDeque

/**
 * Plays a user's entrance animation when they join the room: a user whose noble level has an
 * entrance resource flies in across the view with that image and "nickname 驾到", one user at a
 * time. Users without one, or whose resource is marked not to show (aniType 3), are skipped.
 */
class UserJoinAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private class Entrance(val image: String, val text: String, val onDone: (() -> Unit)?)

    private val queue = ArrayDeque<Entrance>()
    private var playing = false

    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private val label = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        maxLines = 1
        setPadding(dp(6), 0, dp(12), 0)
    }
    private val bar = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        visibility = View.INVISIBLE
        background = GradientDrawable().apply {
            cornerRadius = dp(22).toFloat()
            setColor(Color.parseColor("#99FF7043"))
        }
        addView(image, LinearLayout.LayoutParams(dp(44), dp(44)))
        addView(label, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    init {
        isClickable = false
        addView(bar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL or Gravity.START))
    }

    /**
     * Queues the entrances of [users], their images looked up by noble level in [resources];
     * [onFinish] runs once the last of them has played (at once when none of them has one).
     */
    fun playJoinAnimation(users: List<WatchingUserEntity>, resources: Map<Int, UserImageEntity>?, onFinish: () -> Unit) {
        val entrances = users.mapNotNull { user ->
            val res = resources?.get(user.noble_level) ?: return@mapNotNull null
            val url = res.url
            if (url.isNullOrEmpty() || res.aniType == NO_ENTRANCE) return@mapNotNull null
            val name = if (user.isLiveStealth) MYSTERY_NAME else user.nickname ?: user.name ?: ""
            url to "$name 驾到"
        }
        if (entrances.isEmpty()) {
            onFinish()
            return
        }
        entrances.forEachIndexed { i, (url, text) ->
            queue.add(Entrance(url, text, if (i == entrances.lastIndex) onFinish else null))
        }
        if (!playing) playNext()
    }

    private fun playNext() {
        val next = queue.poll()
        playing = next != null
        if (next == null) {
            bar.visibility = View.INVISIBLE
            return
        }
        image.loadImage(next.image)
        label.text = next.text
        val span = (width.takeIf { it > 0 } ?: dp(360)).toFloat()
        bar.translationX = span
        bar.alpha = 1f
        bar.visibility = View.VISIBLE
        bar.animate().translationX(0f).setStartDelay(0).setDuration(SLIDE_MS).withEndAction {
            bar.animate().translationX(-span).setStartDelay(SHOW_MS).setDuration(SLIDE_MS).withEndAction {
                next.onDone?.invoke()
                playNext()
            }.start()
        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bar.animate().cancel()
        queue.clear()
        playing = false
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        private const val MYSTERY_NAME = "神秘人"
        private const val NO_ENTRANCE = 3
        private const val SLIDE_MS = 400L
        private const val SHOW_MS = 1500L
    }
}
