/*
 * One ObjectAnimator, kept in animator, drives scaleX, scaleY and alpha together. start does
 * nothing while it runs, and stop cancels it and puts the three values back.
 */
package com.lorvedor.module.livestudio.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * 直播中头像背景: 显示主播头像, start 后呼吸缩放, stop 停下并复原。
 */
class LivingAvatarBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    private var animator: ObjectAnimator? = null

    fun setImageUrl(url: String) {
        Glide.with(this).load(url).circleCrop().into(this)
    }

    fun start() {
        if (animator?.isRunning == true) return
        animator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.15f),
            PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.15f),
            PropertyValuesHolder.ofFloat(ALPHA, 1f, 0.4f)
        ).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            // REVERSE runs each 1000 ms pass back again, so one breath takes 2 s: scale goes from
            // 1 to 1.15 and alpha from 1 to 0.4, then both return.
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        // cancel leaves the properties where the animation stopped, so they are reset by hand.
        scaleX = 1f
        scaleY = 1f
        alpha = 1f
    }
}
