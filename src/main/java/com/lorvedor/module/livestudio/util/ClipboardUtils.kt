/*
 * Copies plain text to the system clipboard.
 */
package com.lorvedor.module.livestudio.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtils {
    /** Puts the text on the system clipboard. */
    fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label is null, and the text replaces whatever primary clip the clipboard held.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
