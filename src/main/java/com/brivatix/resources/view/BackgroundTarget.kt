/*
 * Glide target that shows a loaded drawable as the view's background and puts the placeholder back
 * when the load is cleared; with a null view, both callbacks do nothing.
 */
package com.brivatix.resources.view

import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class BackgroundTarget(private val view: View?) : CustomTarget<Drawable>() {
    override fun onLoadCleared(placeholder: Drawable?) {
        if (view != null) {
            view.background = placeholder
        }
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        if (view != null) {
            view.background = resource
        }
    }
}
