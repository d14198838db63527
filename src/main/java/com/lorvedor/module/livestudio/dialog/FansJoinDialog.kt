package com.lorvedor.module.livestudio.dialog

import android.app.AlertDialog
import android.content.Context
import com.lorvedor.module.livestudio.R

/**
 * 加入粉丝团成功: names the option joined and the anchor's group; isAnchor tells the anchor's own view.
 */
class FansJoinDialog(context: Context, isAnchor: Boolean, optionName: String, anchorNickName: String) : AlertDialog(context) {
    init {
        setTitle(R.string.join_fans_success)
        setMessage(context.getString(if (isAnchor) R.string.join_fans_success_anchor else R.string.join_fans_success_message, anchorNickName, optionName))
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm_ok)) { _, _ -> dismiss() }
    }
}
