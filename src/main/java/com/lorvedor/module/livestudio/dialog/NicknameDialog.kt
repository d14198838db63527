/*
 * Asks for a new nickname and passes the trimmed, non-empty text to onConfirm.
 */
package com.lorvedor.module.livestudio.dialog

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.lorvedor.module.livestudio.R

/**
 * 改名卡：the new nickname goes to onConfirm and the dialog stays open until the caller dismisses
 * it.
 */
class NicknameDialog(activity: Activity, private val onConfirm: (String) -> Unit) : AlertDialog(activity) {
    private val input = EditText(activity)

    init {
        setTitle(R.string.rename_card)
        input.setHint(R.string.gift_nickname_hint)
        setView(input)
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.gift_cancel)) { _, _ -> }
        // A placeholder listener so the button is created; its real click handling is set once the
        // dialog is shown.
        setButton(BUTTON_POSITIVE, activity.getString(R.string.gift_confirm)) { _, _ -> }
        setOnShowListener {
            // Replacing the button's own click listener skips the default dismiss on click;
            // getButton returns the button only after show.
            getButton(BUTTON_POSITIVE).setOnClickListener {
                val nickname = input.text.toString().trim()
                if (nickname.isNotEmpty()) onConfirm(nickname)
            }
        }
    }
}
