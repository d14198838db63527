/*
 * Holds the opened chest's prizes and shows them as a plain alert whose message counts them;
 * setData returns this so it chains with show.
 */
package com.lorvedor.module.livestudio.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.bean.message.TreasureChestBean

/**
 * 宝箱开启结果
 */
class TreasureChestDialog(private val context: Context) {
    private var prizes: List<TreasureChestBean> = emptyList()

    fun setData(prizes: List<TreasureChestBean>): TreasureChestDialog {
        this.prizes = prizes
        return this
    }

    fun show() {
        // A new alert is built on each show; its confirm button has no listener and just closes
        // it.
        AlertDialog.Builder(context)
            .setTitle(R.string.treasure_chest)
            .setMessage(context.getString(R.string.gift_treasure_chest_prizes, prizes.size))
            .setPositiveButton(R.string.gift_confirm, null)
            .show()
    }
}
