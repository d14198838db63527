/*
 * A centred dialog that shows tip with cancel and confirm buttons. Confirm runs listener and then
 * dismisses, while cancel only dismisses, so listener never runs on cancel.
 */
package com.dorvilio.cycle.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivatix.ui.dialog.BaseCenterDialog
import com.obtavo.cycle.R

/**
 * 确认弹窗：显示提示，确定时执行 listener 并关闭
 */
class CycleConfirmDialog(private val tip: String, private val listener: () -> Unit) : BaseCenterDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_cycle_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_tip).text = tip
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // listener runs before dismiss, so the dialog is still shown while the callback
            // executes.
            listener.invoke()
            dismiss()
        }
    }
}
