/*
 * Dialog callback that rejects the pending revenge through the held activity's PK model; the
 * dialog argument itself is not used.
 */
package com.lorvedor.module.livestudio.activity

import com.lorvedor.sdk.viewlibrary.dialog.pk.PKReceivedRevengeApplyDialog

class OnPKReceivedRevengeApplyRejectLambda(
    private val act: RemoteControlActivity
) : Function1<PKReceivedRevengeApplyDialog, Unit> {
    override fun invoke(it: PKReceivedRevengeApplyDialog) {
        this.act.mPKModel.rejectRevenge()
    }
}
