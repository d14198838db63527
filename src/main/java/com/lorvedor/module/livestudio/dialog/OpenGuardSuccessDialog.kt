package com.lorvedor.module.livestudio.dialog

import android.app.Activity
import android.app.AlertDialog
import com.lorvedor.module.livestudio.R

/**
 * 开通守护成功: names who holds which guard (guardianTitle); the anchor is told who became its guardian
 * (nickname), a viewer whose guardian it became (nickname of the anchor).
 */
class OpenGuardSuccessDialog(activity: Activity, isAnchor: Boolean, guardianTitle: String, nickname: String) :
    AlertDialog(activity) {
    init {
        setTitle(R.string.open_guard_success_title)
        setMessage(
            activity.getString(
                if (isAnchor) R.string.open_guard_success_anchor else R.string.open_guard_success_watcher,
                nickname, guardianTitle
            )
        )
        setButton(BUTTON_POSITIVE, activity.getString(R.string.confirm_ok)) { _, _ -> dismiss() }
    }
}
