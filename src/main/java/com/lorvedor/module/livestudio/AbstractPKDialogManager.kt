package com.lorvedor.module.livestudio

import com.lorvedor.evlivemodule.parser.pk.PkRefuseEntity
import com.lorvedor.sdk.viewlibrary.dialog.pk.PKReceivedApplyDialog

/**
 * The anchor's PK dialogs: a PK received, an invitation refused, a PK ended by an error; a PK
 * that starts closes what is still open.
 */
abstract class AbstractPKDialogManager {

    abstract fun showPKReceivedApply(type: PKReceivedApplyDialog.Type, logoUrl: String?, nickname: String?)

    abstract fun showPKRefused(entity: PkRefuseEntity)

    abstract fun showPKException(reason: String?)

    /** A PK has started: the dialogs about its start are closed. */
    abstract fun onPkStart()
}
