package dev.framework.base.helper.bitmap

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Image loading into views through Glide; radii are in pixels unless said otherwise. */
object ImageLoader {

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    /** Glide held by [context]. */
    @JvmStatic
    fun loadImage(context: Context, imageView: ImageView, url: String?) {
        Glide.with(context).load(url).into(imageView)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, @DrawableRes placeholder: Int) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    /** Center-cropped with [radius] px corners. */
    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView, radius: Int) {
        Glide.with(context).load(url).transform(CenterCrop(), RoundedCorners(radius.coerceAtLeast(1))).into(imageView)
    }

    /** A drawable resource, animated when it is a GIF. */
    @JvmStatic
    fun loadDrawable(imageView: ImageView, @DrawableRes resId: Int) {
        Glide.with(imageView).load(resId).into(imageView)
    }

    /** Center-cropped with [radius] px corners. */
    @JvmStatic
    fun loadRounded(imageView: ImageView, radius: Int, url: String?) {
        Glide.with(imageView).load(url).transform(CenterCrop(), RoundedCorners(radius.coerceAtLeast(1))).into(imageView)
    }

    /** Center-cropped with [radiusDp] dp corners. */
    @JvmStatic
    fun loadWithCorner(imageView: ImageView, url: String?, radiusDp: Int) {
        val radius = (radiusDp * imageView.resources.displayMetrics.density + 0.5f).toInt()
        loadRounded(imageView, radius, url)
    }

    /** A round avatar. */
    @JvmStatic
    fun loadAvatar(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).circleCrop().into(imageView)
    }

    object AvatarLoader {

        /** Rounded avatar with [placeholder] while loading or on failure. */
        @JvmStatic
        fun loadRoundedImage(imageView: ImageView, radius: Int, url: String?, @DrawableRes placeholder: Int) {
            Glide.with(imageView).load(url).transform(CenterCrop(), RoundedCorners(radius.coerceAtLeast(1)))
                .placeholder(placeholder).error(placeholder).into(imageView)
        }
    }
}
