package com.lorvedor.sdk.viewlibrary.extension

import android.view.View

/**
 * Sets the view's visibility, only when it changes.
 */
fun View.setViewVisibility(visibility: Int) {
    if (this.visibility != visibility) this.visibility = visibility
}
