/*
 * Asks the input method manager to close the on-screen keyboard for a view's window.
 */
package com.brivatix.commen.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftInputUtil {

    /** Closes the keyboard that [view] holds open. */
    @JvmStatic
    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is found by the view's window token. Flags 0 ask for no special hiding
        // behaviour.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
