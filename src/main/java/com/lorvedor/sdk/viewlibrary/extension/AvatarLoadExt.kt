package com.lorvedor.sdk.viewlibrary.extension

import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * Loads an avatar url into the view, the placeholder while loading and the error image on failure.
 */
fun loadAvatar(imageView: ImageView, url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
    imageView.loadImage(url, placeholder, error)
}
