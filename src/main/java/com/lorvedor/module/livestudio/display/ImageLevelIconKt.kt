/*
 * Sets anchor level, fan level and VIP icons on ImageViews by building drawable names from the
 * level and resolving them through ResourceLookup. The VIP icon prefers a remote image from
 * AppResources loaded with Glide, and falls back to a local drawable or hides the view.
 */
@file:JvmName("ImageLevelIconKt")

package com.lorvedor.module.livestudio.display

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorvedor.sdk.viewlibrary.extension.setWealthLogo
import com.talteren.network.AppResources

fun ImageView.setAnchorLevelIcon(level: Int) {
    val drawableName = "live_icon_anchor_level_$level"
    // Only levels 0 to 10 use a named drawable, for example level 3 looks up
    // live_icon_anchor_level_3; any other level clears the image with resource 0.
    if (level in 0..10) setImageResource(ResourceLookup.getResourceId(resources, context, drawableName)) else setImageResource(
            0
    )
}

fun ImageView.setFanLevelIcon(level: Int) {
    val drawableName = "icon_fan_level${level}"
    // Outside 1..9 the current image is left unchanged.
    if (level in 1..9) setImageResource(ResourceLookup.getResourceId(resources, context, drawableName))
}

fun ImageView.setVipIcon(level: Int): Boolean {
    val url = AppResources.instance.getVipResource(level)?.url.orEmpty()
    val placeholder = ResourceLookup.getResourceId(resources, context, "icon_vip_$level")
    return if (url.isNotEmpty()) {
        visibility = View.VISIBLE
        // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the bitmap keeps its
        // own dimensions, which the callback then copies into the layout params.
        Glide.with(this).asBitmap().load(url).into(object : SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val params: ViewGroup.LayoutParams = getLayoutParams()
                params.width = resource.width
                params.height = resource.height
                layoutParams = params
                post { setWealthLogo(this@setVipIcon, resource, placeholder, placeholder) }
            }
        })
        true
    } else {
        if (placeholder > 0) {
            visibility = View.VISIBLE
            setImageResource(placeholder)
            true
        } else {
            visibility = View.GONE
            false
        }
    }
}
