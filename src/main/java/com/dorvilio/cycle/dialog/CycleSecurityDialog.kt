/*
 * Reuses the confirm layout to show the fixed cycle_security_tip text, with cancel hidden and
 * confirm only closing the dialog. There is no callback, so callers are not told when the user
 * taps.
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
 * 没有发布权限时的提示
 */
class CycleSecurityDialog : BaseCenterDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_cycle_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_tip).setText(R.string.cycle_security_tip)
        view.findViewById<View>(R.id.tv_cancel).visibility = View.GONE
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener { dismiss() }
    }
}
