/*
 * Plays a one-off intro on this view: it fades in over 500 ms, holds for 1000 ms, fades out over
 * 500 ms, then hides itself and calls onEnd. Both playing and resetting cancel any running
 * animation first.
 */
package com.lorvedor.sdk.viewlibrary.view.studio.pk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorvedor.sdk.viewlibrary.R
import com.lorvedor.sdk.viewlibrary.extension.loadImage

/**
 * PK开始动画: 双方主播渐现再渐隐, 结束后回调
 */
class LiveStudioPKStartAnimationView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val leftAvatar: ImageView
    private val rightAvatar: ImageView
    private val title: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_pk_start_animation, this)
        leftAvatar = findViewById(R.id.iv_start_left_avatar)
        rightAvatar = findViewById(R.id.iv_start_right_avatar)
        title = findViewById(R.id.tv_start_title)
    }

    fun playStartAnimation(
        leftName: String?, leftNickname: String?, leftAvatarUrl: String?,
        rightName: String?, rightNickname: String?, rightAvatarUrl: String?,
        onEnd: () -> Unit
    ) {
        leftAvatar.loadImage(leftAvatarUrl)
        rightAvatar.loadImage(rightAvatarUrl)
        // A nickname is preferred over a name, and a side with neither shows as empty next to VS.
        title.text = "${leftNickname ?: leftName ?: ""} VS ${rightNickname ?: rightName ?: ""}"
        // Cancelling drops the end actions of an earlier run, so its onEnd does not fire after a
        // replay.
        animate().cancel()
        alpha = 0f
        visibility = VISIBLE
        // The delay is reset to 0 because the view's animator keeps the 1000 ms delay set by a
        // previous fade-out.
        animate().alpha(1f).setStartDelay(0).setDuration(500).withEndAction {
            animate().alpha(0f).setStartDelay(1000).setDuration(500).withEndAction {
                visibility = GONE
                onEnd()
            }.start()
        }.start()
    }

    fun reset() {
        // Stops the intro without calling onEnd.
        animate().cancel()
        visibility = GONE
    }
}
