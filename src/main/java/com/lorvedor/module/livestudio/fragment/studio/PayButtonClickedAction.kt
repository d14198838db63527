/*
 * Tells the fragment's dialog that payment succeeded, then dismisses it; nothing happens when no
 * dialog is set.
 */
package com.lorvedor.module.livestudio.fragment.studio

internal class PayButtonClickedAction(private val fragment: LiveStudioFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.dialog?.onPaySuccess()
        fragment.dialog?.dismiss()
    }
}
