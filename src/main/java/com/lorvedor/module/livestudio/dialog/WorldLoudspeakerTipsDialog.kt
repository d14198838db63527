/*
 * Reuses the gift tip layout as a one-button notice. The title and message strings are joined with
 * a blank line in the message view, the cancel button is removed, and the relabelled confirm
 * button only closes.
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
 * 世界喇叭提示: shown when a world loudspeaker was not sent; says what it is and what sending needs.
 */
class WorldLoudspeakerTipsDialog(fragmentManager: FragmentManager) : BaseCenterDialog(fragmentManager) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_gift_tip, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_tip_message).text =
            getString(R.string.world_loudspeaker_tips_title) + "\n\n" + getString(R.string.world_loudspeaker_tips_message)
        // GONE rather than INVISIBLE, so no blank slot is left where cancel was.
        view.findViewById<View>(R.id.tv_tip_cancel).visibility = View.GONE
        val confirm = view.findViewById<TextView>(R.id.tv_tip_confirm)
        confirm.setText(R.string.world_loudspeaker_tips_ok)
        confirm.setOnClickListener { dismiss() }
    }
}
