package com.lorvedor.module.livestudio.util

import android.animation.ValueAnimator

object AnimatorUtils {
    /**
     * Lets animators run when the system turned animator durations off (scale 0), which would
     * otherwise end every animation at once.
     */
    fun prepare() {
        if (ValueAnimator.areAnimatorsEnabled()) return
        try {
            ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 1f)
        } catch (e: ReflectiveOperationException) {
            e.printStackTrace()
        }
    }
}
