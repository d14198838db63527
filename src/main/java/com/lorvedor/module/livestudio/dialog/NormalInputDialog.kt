/*
 * Shows the count input layout prefilled with currentCount. Confirm parses the text with
 * NumberUtil.toInt and passes the count to onInput, then closes.
 */
package com.lorvedor.module.livestudio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.brivatix.common.util.NumberUtil
import com.brivatix.ui.dialog.BaseCenterDialog
import com.lorvedor.module.livestudio.R

/**
 * 数量输入，starting at the current count; a count under 1 is not taken.
 */
class NormalInputDialog(
    fragmentManager: FragmentManager,
    private val currentCount: Int,
    private val onInput: (Int) -> Unit
) : BaseCenterDialog(fragmentManager) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_gift_count_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.et_count)
        input.setText(currentCount.toString())
        // Cursor at the end, so typing appends to e.g. "10" instead of inserting before it.
        input.setSelection(input.text.length)
        view.findViewById<View>(R.id.tv_tip_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_tip_confirm).setOnClickListener {
            val count = NumberUtil.toInt(input.text.toString())
            // Otherwise the dialog stays open with the text as typed; e.g. "0" does nothing.
            if (count >= 1) {
                onInput(count)
                // onInput runs before dismiss, while the dialog is still attached.
                dismiss()
            }
        }
    }
}
