/*
 * Builds a fresh AlertDialog list of preset gift counts each time show is called.
 */
package com.lorvedor.module.livestudio.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.lorvedor.module.livestudio.R

/**
 * 连送数量选择：picking a count hands it to onSelected; onCancel follows a cancel, onDismiss every
 * close.
 */
class ContinuousDeliveryDialog(
    private val context: Context,
    private val onCancel: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onSelected: (Int) -> Unit
) {
    /**
     * Rows follow this array's order, so the tapped row's index maps back to a count: the third
     * row yields 66.
     */
    private val counts = intArrayOf(1, 10, 66, 99, 188, 520, 1314)

    fun show() {
        // Tapping an item closes the list as well, so onSelected is followed by onDismiss.
        AlertDialog.Builder(context)
            .setTitle(R.string.gift_choose_count)
            .setItems(counts.map { it.toString() }.toTypedArray()) { _, which -> onSelected(counts[which]) }
            .setOnCancelListener { onCancel() }
            .setOnDismissListener { onDismiss() }
            .show()
    }
}
