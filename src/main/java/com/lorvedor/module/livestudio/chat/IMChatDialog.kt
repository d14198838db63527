/*
 * Bottom sheet that fills in the peer's nickname and avatar and, when the open button is tapped,
 * starts IMChatActivity for imUser and then dismisses itself. The onClose callback is tied to
 * onDismiss, so it runs after that dismissal as well as after any other way the sheet is
 * dismissed.
 */
package com.lorvedor.module.livestudio.chat

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.brivatix.ui.dialog.BaseBottomDialog
import com.lorvedor.module.livestudio.R
import com.lorvedor.sdk.viewlibrary.extension.loadAvatar
import com.qz.video.im.IMChatActivity

/**
 * 直播间私信: the peer's name and avatar; the chat opens the conversation with the IM user.
 * onClose runs when the sheet goes.
 */
class IMChatDialog(
    fragmentManager: FragmentManager,
    private val imUser: String?,
    private val nickname: String?,
    private val avatar: String?,
    private val onClose: () -> Unit
) : BaseBottomDialog(fragmentManager) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_im_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null nickname leaves the TextView empty.
        view.findViewById<TextView>(R.id.tv_chat_nickname).text = nickname
        loadAvatar(view.findViewById<ImageView>(R.id.iv_chat_avatar), avatar, R.drawable.somebody, R.drawable.somebody)
        view.findViewById<View>(R.id.tv_chat_open).setOnClickListener {
            // imUser is passed on as is, even when null. The activity starts before dismiss(), and
            // that dismissal then reaches onClose through onDismiss.
            IMChatActivity.start(requireContext(), imUser)
            dismiss()
        }
    }

    /**
     * The base class is called first, and then the caller's callback runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClose()
    }

    /**
     * Forwards to the base dialog's showDialog. The fragment manager was handed to the base class
     * in the constructor.
     */
    fun show() {
        showDialog()
    }
}
