/*
 * Handles a dialog choice code. Code 0 goes back through the activity's back handling, code 1
 * opens a balance-not-enough dialog, and any other code does nothing.
 */
package com.lorvedor.module.livestudio.fragment.studio

import com.lorvedor.module.livestudio.dialog.BalanceNotEnoughDialog

internal class LivingDialogAction(
    private val fragment: LiveStudioFragment
) : Function1<Int, Unit> {
    override fun invoke(op: Int) {
        when (op) {
            0 -> {
                // Both branches are skipped when the fragment has no activity.
                fragment.activity?.onBackPressed()
            }
            1 -> {
                fragment.activity?.let { context ->
                    BalanceNotEnoughDialog(context).show()
                }
            }
        }
    }
}
