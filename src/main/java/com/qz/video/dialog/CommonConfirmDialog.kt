package com.qz.video.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * A message with one button that closes it.
 */
class CommonConfirmDialog(context: Context, message: String?) : AlertDialog(context) {
    init {
        setMessage(message)
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
    }
}
