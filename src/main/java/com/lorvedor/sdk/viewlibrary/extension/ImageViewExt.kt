package com.lorvedor.sdk.viewlibrary.extension

import android.widget.ImageView
import androidx.annotation.DrawableRes
import dev.framework.base.helper.bitmap.ImageLoader

/** Shows the drawable [resId], animated ones included. */
fun ImageView.loadDrawable(@DrawableRes resId: Int) = ImageLoader.loadDrawable(this, resId)
