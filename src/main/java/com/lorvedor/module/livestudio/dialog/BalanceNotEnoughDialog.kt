/*
 * An AlertDialog whose texts and buttons are set once at construction; the caller only has to show
 * it.
 */
package com.lorvedor.module.livestudio.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.lorvedor.module.livestudio.R
import com.talteren.bridge.pay.PayHelper

/**
 * 余额不足提示，可去充值
 */
class BalanceNotEnoughDialog(activity: Activity) : AlertDialog(activity) {
    init {
        setMessage(activity.getString(R.string.gift_balance_not_enough))
        // An empty listener is enough: AlertDialog dismisses itself after either button, so cancel
        // just closes.
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.gift_cancel)) { _, _ -> }
        setButton(BUTTON_POSITIVE, activity.getString(R.string.gift_recharge)) { _, _ ->
            PayHelper.startRecharge(activity)
        }
    }
}
