/*
 * Collects one line of text and hands it, trimmed, to onSend when send is tapped; the dialog
 * closes on either button.
 */
package com.lorvedor.module.livestudio.dialog

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.lorvedor.module.livestudio.R

/**
 * 喇叭消息输入；an empty message is not sent.
 */
class MessageInputDialog(context: Context, onSend: (String) -> Unit) : AlertDialog(context) {
    init {
        val input = EditText(context)
        input.setHint(R.string.gift_message_hint)
        setView(input)
        setButton(BUTTON_NEGATIVE, context.getString(R.string.gift_cancel)) { _, _ -> }
        setButton(BUTTON_POSITIVE, context.getString(R.string.gift_send)) { _, _ ->
            val message = input.text.toString().trim()
            // Input of only spaces trims to empty and is dropped, though the dialog still closes.
            if (message.isNotEmpty()) onSend(message)
        }
    }
}
