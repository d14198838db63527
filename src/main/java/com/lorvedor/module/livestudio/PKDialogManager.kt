/*
 * Turns PK events into prompt dialogs over the activity. An incoming apply builds its dialog with
 * the library's builder, while a refusal or an exception builds a PkNoticeDialog from string
 * resources and the event's text. Every dialog passes through show, which keeps at most one open
 * and swaps it for the newest. The start of a PK only closes the open one.
 */
package com.lorvedor.module.livestudio

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lorvedor.evlivemodule.parser.pk.PkRefuseEntity
import com.lorvedor.sdk.viewlibrary.dialog.pk.PKReceivedApplyDialog
import com.lorvedor.sdk.viewlibrary.dialog.pk.PkPromptDialog

/**
 * The anchor screen's PK dialogs, shown over [activity]; one at a time, a new one replaces the
 * one still open.
 */
class PKDialogManager(private val activity: FragmentActivity) : AbstractPKDialogManager() {

    /**
     * The dialog last shown and not yet closed here, or null, so closeShown can run at any time.
     */
    private var shown: PkPromptDialog? = null

    override fun showPKReceivedApply(type: PKReceivedApplyDialog.Type, logoUrl: String?, nickname: String?) {
        show(
            PKReceivedApplyDialog.Builder(activity.supportFragmentManager)
                .setType(type)
                .setLogoUrl(logoUrl)
                .setNickname(nickname)
                .build()
        )
    }

    override fun showPKRefused(entity: PkRefuseEntity) {
        // A null nickname is formatted as an empty string. For reason "busy" the text is the
        // refusal line followed by "\nbusy", and a null or empty reason adds nothing.
        val content = activity.getString(R.string.pk_refused_content, entity.otherSideNickname.orEmpty()) +
            (entity.reason?.takeIf { it.isNotEmpty() }?.let { "\n$it" } ?: "")
        show(PkNoticeDialog(activity.supportFragmentManager, activity.getString(R.string.pk_refused_title), content, activity.getString(R.string.pk_known)))
    }

    override fun showPKException(reason: String?) {
        // An empty reason counts as none and falls back to the default exception text.
        val content = reason?.takeIf { it.isNotEmpty() } ?: activity.getString(R.string.pk_exception_content)
        show(PkNoticeDialog(activity.supportFragmentManager, activity.getString(R.string.pk_exception_title), content, activity.getString(R.string.pk_known)))
    }

    override fun onPkStart() {
        closeShown()
    }

    private fun show(dialog: PkPromptDialog) {
        // Nothing is shown on an activity that is going away, and shown keeps the earlier dialog.
        if (activity.isFinishing || activity.isDestroyed) return
        // Closing before assigning is what keeps only one dialog open through this manager.
        closeShown()
        shown = dialog
        dialog.showDialog()
    }

    private fun closeShown() {
        shown?.dismissIfShowing()
        shown = null
    }

    /** A PK notice: a title, its text and one button that closes it. */
    class PkNoticeDialog(
        fragmentManager: FragmentManager,
        override val title: String,
        override val content: String,
        override val positiveText: String
    ) : PkPromptDialog(fragmentManager)
}
