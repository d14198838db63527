/*
 * A dialog that cannot be cancelled, showing a spinner above a white message on the loading
 * background colour. showMessage changes the text and calls show only when the dialog is not
 * already showing. Repeated calls therefore just update the message.
 */
package com.brivatix.ui.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.well.model.R

/** A spinner with a message over the screen; showMessage shows it or updates its text. */
class LoadingDialog @JvmOverloads constructor(context: Context, message: String? = null) : Dialog(context) {
    private val messageView = TextView(context).apply { setTextColor(Color.WHITE) }

    init {
        // The back key and taps outside do not close it, so code must dismiss it.
        setCancelable(false)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(ContextCompat.getColor(context, R.color.common_loading_bg))
            addView(ProgressBar(context))
            addView(messageView)
        })
        // Clears the window's own background so only the layout's background shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        messageView.text = message
    }

    fun showMessage(message: String?) {
        messageView.text = message
        if (!isShowing) show()
    }
}
