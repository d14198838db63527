package com.brivatix.resources.view

import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.request.j.c_2
import com.bumptech.glide.request.transition.Transition

/**
 * Applies Glide results as a view background instead of image content. A null view makes every
 * call a no-op.
 */
internal class BackgroundTarget(private val view: View?) : c_2<Drawable>() {
    override fun f(placeholder: Drawable?) {
        if (view != null) {
            view.background = placeholder
        }
    }

    override fun g(resource: Drawable, transition: Transition<in Drawable>?) {
        if (view != null) {
            view.background = resource
        }
    }
}
