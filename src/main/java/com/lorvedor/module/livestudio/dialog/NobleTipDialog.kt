package com.lorvedor.module.livestudio.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.lorvedor.module.livestudio.R

/**
 * 贵族礼物提示：the gift needs a higher noble level; onOpen leads to opening one.
 */
class NobleTipDialog(context: Context, onOpen: () -> Unit) : AlertDialog(context) {
    init {
        setMessage(context.getString(R.string.gift_noble_tip))
        setButton(BUTTON_NEGATIVE, context.getString(R.string.gift_cancel)) { _, _ -> }
        setButton(BUTTON_POSITIVE, context.getString(R.string.gift_open_noble)) { _, _ -> onOpen() }
    }
}
