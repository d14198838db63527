/*
 * Shows a single text view with the prize message on the common dialog background; tapping it
 * closes the dialog.
 */
package com.lorvedor.module.livestudio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.brivatix.ui.dialog.BaseCenterDialog
import com.talteren.network.bean.PrizeData
import com.well.model.R

/**
 * 直播间中大奖的提示
 */
class PrizeSuccessDialog(fragmentManager: FragmentManager) : BaseCenterDialog(fragmentManager) {
    private var prizeData: PrizeData? = null

    /**
     * Stores the prize and returns this dialog so calls can chain.
     */
    fun setPrizeData(data: PrizeData): PrizeSuccessDialog {
        prizeData = data
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(R.string.prize_success)
            setBackgroundColor(resources.getColor(R.color.common_dialog_bg))
            // Raw pixels, 40 on every side, not scaled by density.
            setPadding(40, 40, 40, 40)
            setOnClickListener { dismiss() }
        }
}
