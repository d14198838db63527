package com.lorvedor.sdk.viewlibrary.extension

import android.view.View

/**
 * Sets the visibility (View.VISIBLE, INVISIBLE or GONE) only when it differs from the current one.
 */
fun View.updateVisibility(visibility: Int) {
    if (this.visibility != visibility) {
        this.visibility = visibility
    }
}
