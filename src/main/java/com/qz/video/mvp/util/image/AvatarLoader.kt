package com.qz.video.mvp.util.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.well.model.R

/**
 * Loads avatars and covers, cropped to fill the view; a failed load shows the default head.
 */
object AvatarLoader {

    @JvmStatic
    fun load(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).centerCrop().error(R.mipmap.zj_head_n_img).into(imageView)
    }

    /** With corners rounded by [radius] pixels. */
    @JvmStatic
    fun load(imageView: ImageView, radius: Int, url: String?) {
        Glide.with(imageView).load(url).transform(CenterCrop(), RoundedCorners(radius.coerceAtLeast(1)))
            .error(R.mipmap.zj_head_n_img).into(imageView)
    }

    @JvmStatic
    fun loadRoundedImage(imageView: ImageView, radius: Int, url: String?) {
        load(imageView, radius, url)
    }
}
