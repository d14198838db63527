/*
 * Shows the guardian gift tip in the shared gift tip layout. The confirm button is relabelled to
 * open a guard and hidden for the anchor, so the anchor can only cancel; confirm closes the
 * dialog, then calls onOpen.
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
 * 守护礼物提示：the gift needs guardianLevel; a viewer gets a button that leads to opening a guard,
 * the anchor only the tip.
 */
class GuardianTipDialog(
    fragmentManager: FragmentManager,
    private val isAnchor: Boolean,
    private val guardianLevel: Int,
    private val tip: String,
    private val onOpen: () -> Unit
) : BaseCenterDialog(fragmentManager) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_gift_tip, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty tip falls back to the standard text, filled in with guardianLevel.
        view.findViewById<TextView>(R.id.tv_tip_message).text =
            tip.ifEmpty { getString(R.string.gift_guardian_tip, guardianLevel) }
        val confirm = view.findViewById<TextView>(R.id.tv_tip_confirm)
        confirm.setText(R.string.gift_open_guard)
        // GONE rather than INVISIBLE, so the hidden button also frees the space it would take in
        // the layout.
        confirm.visibility = if (isAnchor) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.tv_tip_cancel).setOnClickListener { dismiss() }
        confirm.setOnClickListener {
            dismiss()
            onOpen()
        }
    }
}
