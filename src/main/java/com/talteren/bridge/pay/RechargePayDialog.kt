/*
 * Shows a centred notice titled as a recharge prompt, with the in-room recharge tip text. It
 * reuses a shared simple dialog layout, and its one button closes the dialog.
 */
package com.talteren.bridge.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.brivatix.ui.dialog.BaseCenterDialog
import com.well.model.R

/**
 * 直播间内的充值弹窗。
 */
class RechargePayDialog(fragmentManager: FragmentManager?) : BaseCenterDialog(fragmentManager) {

    /**
     * The view is inflated without attaching it to the container, because the fragment attaches
     * the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_solo_simple, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.solo_dialog_title).setText(R.string.recharge)
        view.findViewById<TextView>(R.id.solo_dialog_message).setText(R.string.room_recharge_tip)
        // The button only dismisses the dialog; nothing here starts a recharge.
        view.findViewById<View>(R.id.solo_dialog_ok).setOnClickListener { dismissIfShowing() }
    }
}
