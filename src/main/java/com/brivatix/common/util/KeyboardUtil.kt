/*
 * Hides the soft keyboard by handing the input method manager a window token taken from the
 * activity.
 */
package com.brivatix.common.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {

    /** Closes the keyboard over [activity], whichever view holds it. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // The decor view stands in when no view has focus.
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
