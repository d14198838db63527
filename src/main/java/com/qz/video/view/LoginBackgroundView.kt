/*
 * Draws a login background from two tall images that slide up and down in opposite directions
 * forever. The layout is inflated and sized in the init block: each image is four times 270dp
 * high, the left one starts at translationY 0 and the right one starts shifted up by the height
 * that does not fit on screen. Attaching to a window starts both loops and detaching cancels them,
 * so the animators live only while the view is shown. View lookups go through a small map cache.
 */
package com.qz.video.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lorvedor.module.livestudio.util.AnimatorUtils
import com.qz.video.utils.DensityUtils
import com.well.model.R

class LoginBackgroundView : LinearLayout {

    /**
     * 动画播放时间
     */
    companion object {
        /**
         * One pass takes 30 seconds; with REVERSE the way back takes another 30.
         */
        private const val ANIMATION_DURATION = 30 * 1000L
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Only found views are cached, so a missing id is looked up again on every call.
     */
    private fun findViewCached(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = this.findViewById(id)
            if (v == null) {
                return null
            } else {
                viewCache[id] = v
            }
        }
        return v
    }

    //图片属性
    private val baseHeightPx = DensityUtils.dp2px(context, 270f)

    /**
     * Example: at density 3, 270dp is 810px, so each image is 3240px high.
     */
    private val imageHeight = baseHeightPx * 4
    private val viewCache = mutableMapOf<Int, View>()

    //属性动画
    private var leftAnimator: Animator? = null
    private var rightAnimator: Animator? = null

    /**
     * This and the fields above must stay before the init block, because Kotlin runs property
     * initializers and init blocks in their written order.
     */
    private val screenHeight: Int = context.resources.displayMetrics.heightPixels

    /**
     * 初始化
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_login_background_image, this, true)
        // Lets this ViewGroup reach its own onDraw.
        setWillNotDraw(false)


        (findViewCached(R.id.iv_left_place_holder) as ImageView).apply {
            Glide.with(context).load(R.mipmap.ic_login_place_holder_left)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(this)

            this.apply {
                val params = layoutParams
                params.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = imageHeight
                }
                translationY = 0f
                // Assigning the params back is what makes the new height take effect on the next
                // layout.
                layoutParams = params
            }
        }

        (findViewCached(R.id.iv_right_place_holder) as ImageView).apply {
            Glide.with(context).load(R.mipmap.ic_login_place_holder_right)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(this)


            val params = layoutParams
            params.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = imageHeight
            }

            // Aligns the image bottom with the screen bottom; with a 3240px image on a 2400px
            // screen this is -840.
            translationY = -(imageHeight - screenHeight).toFloat()
            layoutParams = params
        }
    }

    /**
     * Every loop is linear and endless; REVERSE replays the keyframes backwards, so a pass never
     * jumps back to its start.
     */
    private fun startLoopAnimation(animator: ValueAnimator): ValueAnimator {
        return animator.apply {
            duration = ANIMATION_DURATION
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            AnimatorUtils.prepare()
            start()
        }
    }

    private fun stopLeftAnimation() {
        // An animator that is not running is kept and not cleared here.
        if (leftAnimator != null && leftAnimator!!.isRunning) {
            leftAnimator?.cancel()
            leftAnimator = null
        }
    }

    private fun stopRightAnimation() {
        if (rightAnimator != null && rightAnimator!!.isRunning) {
            rightAnimator?.cancel()
            rightAnimator = null
        }
    }

    private fun startLeftAnimation() {
        stopLeftAnimation()

        val view = findViewCached(R.id.iv_left_place_holder)!!
        // The start is read from the current offset, so a restart after a cancel continues from
        // wherever the image was left.
        val startY = view.translationY
        val endY = -(view.layoutParams.height - screenHeight).toFloat()
        val properByEndY = 0f

        // Keyframes 0, -840, 0 (using the example above): top-aligned, then scrolled to show the
        // bottom, then back up within one pass.
        val animator = startLoopAnimation(
            ObjectAnimator.ofFloat(view, "translationY", startY, endY, properByEndY)
        )
        leftAnimator = animator
    }

    private  fun startRightAnimation() {
        stopRightAnimation()

        val view = findViewCached(R.id.iv_right_place_holder)!!
        val startY = view.translationY
        val endY = 0f
        // The reverse path of the left image: -840, 0, -840, so the two images always move in
        // opposite directions.
        val properByEndY = -(view.layoutParams.height - screenHeight).toFloat()

        val animator = startLoopAnimation(
            ObjectAnimator.ofFloat(view, "translationY", startY, endY, properByEndY)
        )

        rightAnimator = animator

    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLeftAnimation()
        startRightAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopLeftAnimation()
        stopRightAnimation()
    }

}
