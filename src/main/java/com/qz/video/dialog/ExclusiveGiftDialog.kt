/*
 * Shows a fixed tip in the gift tip layout as a one-button notice: the cancel view is hidden and
 * confirm only closes the dialog.
 */
package com.qz.video.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.brivatix.ui.dialog.BaseCenterDialog
import com.well.model.R

/**
 * Tells that exclusive gifts are for users who hold the exclusive privilege.
 */
class ExclusiveGiftDialog(fragmentManager: FragmentManager) : BaseCenterDialog(fragmentManager) {

    companion object {
        /**
         * Builds a new dialog on the given fragment manager and calls showDialog, so callers need
         * no instance of their own.
         */
        fun show(fragmentManager: FragmentManager) {
            ExclusiveGiftDialog(fragmentManager).showDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_gift_tip, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The message view gets the exclusive gift text here, replacing whatever the layout holds.
        view.findViewById<TextView>(R.id.tv_tip_message).setText(R.string.gift_exclusive_tip)
        view.findViewById<View>(R.id.tv_tip_cancel).visibility = View.GONE
        view.findViewById<View>(R.id.tv_tip_confirm).setOnClickListener { dismiss() }
    }
}
