package com.lorvedor.sdk.viewlibrary.extension

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Shows a wealth (VIP) logo; without a bitmap the placeholder, or the error drawable when there is
 * no placeholder.
 */
fun setWealthLogo(view: ImageView, logo: Bitmap?, placeholder: Int, error: Int) {
    when {
        logo != null -> view.setImageBitmap(logo)
        placeholder != 0 -> view.setImageResource(placeholder)
        else -> view.setImageResource(error)
    }
}
