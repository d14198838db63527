package com.lorvedor.sdk.viewlibrary.extension

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/**
 * Loads a url, resource id, file or uri into the view; 0 leaves out the placeholder or error image.
 */
fun ImageView.loadImage(model: Any?, @DrawableRes placeholder: Int = 0, @DrawableRes error: Int = 0) {
    Glide.with(this).load(model).placeholder(placeholder).error(error).into(this)
}

/**
 * Loads an image url, with the placeholder shown while loading and the error image on failure.
 */
fun ImageView.loadUrl(url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
    loadImage(url, placeholder, error)
}

/**
 * The same load, with the view given first.
 */
fun loadImage(view: ImageView, model: Any?) = view.loadImage(model)
