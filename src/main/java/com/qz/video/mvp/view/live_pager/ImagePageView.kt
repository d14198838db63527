/*
 * Shows one image page in a pager. setImage loads the picture through AvatarLoader, and a tap on
 * it opens url under title through JumpUtils, but only once both are set.
 */
package com.qz.video.mvp.view.live_pager

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.qz.video.mvp.util.image.AvatarLoader
import com.qz.video.utils.JumpUtils
import com.well.model.R

/**
 * 图片页面
 */
class ImagePageView(context: Context) : FrameLayout(context), BasePageView {
    var title: String? = null
    var url: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_image_page, this)
        findViewById<ImageView>(R.id.page_image).setOnClickListener {
            if (title != null && url != null) {
                JumpUtils.jump(
                    context, JumpUtils.Builder.create().title(title).url(url).enabled(true)
                )
            }
        }
    }

    /**
     * The page type is its url, or an empty string while none is set.
     */
    override val type:String get() = url ?: ""

    /**
     * This page ignores both click hooks from BasePageView.
     */
    override fun setSmallImageClick(onClick: OnClickListener) {

    }

    fun setImage(url: String) {
        AvatarLoader.load(findViewById<ImageView>(R.id.page_image), url)
    }

    override fun setBigImageClick(onClick: OnClickListener) {

    }
}
