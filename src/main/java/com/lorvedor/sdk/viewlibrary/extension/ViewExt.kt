package com.lorvedor.sdk.viewlibrary.extension

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/** Sets the visibility only when it changes, so an unchanged state asks for no new layout. */
fun View.applyVisibility(visibility: Int) {
    if (this.visibility != visibility) {
        this.visibility = visibility
    }
}

/** Shows a bitmap already in memory, with placeholder until it is set. */
fun ImageView.loadBitmap(bitmap: Bitmap?, @DrawableRes placeholder: Int) {
    Glide.with(this).load(bitmap).placeholder(placeholder).into(this)
}
