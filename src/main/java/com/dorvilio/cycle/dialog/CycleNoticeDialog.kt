/*
 * Shows a circle's notice text in the shared confirm layout. The cancel button is hidden, so
 * confirm is the only action, and it just closes the dialog.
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
 * 圈子公告
 */
class CycleNoticeDialog(private val notice: String) : BaseCenterDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is the one CycleConfirmDialog uses, and its tv_tip holds the notice here.
        return inflater.inflate(R.layout.dialog_cycle_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_tip).text = notice
        view.findViewById<View>(R.id.tv_cancel).visibility = View.GONE
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener { dismiss() }
    }
}
