/*
 * Shows one image of a post by index, with the unlock label centred over it. bind stores the post
 * and index so that refreshState can later re-check the overlay without reloading the image, for
 * example after the post is unlocked.
 */
package com.dorvilio.cycle.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.talteren.network.bean.cycle.CycleDetailEntity
import dev.framework.base.helper.bitmap.ImageLoader

/**
 * 图片作品的一张图：超出免费预览张数且未解锁时盖上解锁层，点它执行 onLock
 */
class CycleImageDisplayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val image = ImageView(context).apply { adjustViewBounds = true }
    private val unlock = unlockLabel(context)
    private var detail: CycleDetailEntity? = null
    private var index = 0

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(unlock, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun bind(detail: CycleDetailEntity, index: Int, onLock: () -> Unit) {
        this.detail = detail
        this.index = index
        // index has to be valid for imageListUrl, because an out-of-range index throws here.
        ImageLoader.loadImage(image, detail.imageListUrl[index])
        unlock.setOnClickListener { onLock.invoke() }
        refreshState()
    }

    /** 按作品当前的解锁状态显示或隐藏解锁层 */
    fun refreshState() {
        // Before the first bind there is no post, so nothing changes.
        val d = detail ?: return
        // Example: with previewSize 2, images 0 and 1 are open, and index 2 shows the label until
        // canReadFull becomes true.
        unlock.visibility = if (!d.canReadFull && index >= d.previewSize) VISIBLE else GONE
    }
}
