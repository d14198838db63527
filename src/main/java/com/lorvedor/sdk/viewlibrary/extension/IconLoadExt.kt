package com.lorvedor.sdk.viewlibrary.extension

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads an icon url into the view as it is, without placeholder.
 */
fun loadIcon(view: ImageView, url: String) {
    Glide.with(view).load(url).into(view)
}
