/*
 * Shows the fans group gift tip in the shared gift tip layout. Cancel only closes, and confirm is
 * relabelled to lead to joining; confirm closes the dialog before it calls onJoin.
 */
package com.lorvedor.module.livestudio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.brivatix.ui.dialog.BaseCenterDialog
import com.lorvedor.module.livestudio.R

/**
 * 粉丝团礼物提示：the tip, and a button that leads to joining the fans group.
 */
class FansTipDialog(
    fragmentManager: FragmentManager,
    private val tip: String,
    private val onJoin: () -> Unit
) : BaseCenterDialog(fragmentManager) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_gift_tip, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty tip falls back to the standard fans tip text.
        view.findViewById<TextView>(R.id.tv_tip_message).text = tip.ifEmpty { getString(R.string.gift_fans_tip) }
        view.findViewById<TextView>(R.id.tv_tip_confirm).setText(R.string.gift_join_fans)
        view.findViewById<View>(R.id.tv_tip_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_tip_confirm).setOnClickListener {
            // The dialog is dismissed before onJoin runs, so the callback starts with this tip
            // already closing.
            dismiss()
            onJoin()
        }
    }
}
