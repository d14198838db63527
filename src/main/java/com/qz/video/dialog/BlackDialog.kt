/*
 * Builds the sheet in code as a white vertical column with one centered, tappable row per item. A
 * tap reports that row's position in items.
 */
package com.qz.video.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.brivatix.ui.dialog.BaseBottomDialog

/**
 * A sheet of actions on another user (block or unblock, cancel); the chosen index goes to
 * onItemSelected.
 */
class BlackDialog : BaseBottomDialog() {
    var items: List<String> = emptyList()
    var onItemSelected: ((Int) -> Unit)? = null

    /**
     * Set items and onItemSelected before the view is created, because the rows are built once
     * here from the list as it is at that moment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext())
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        // 16 dp converted to pixels, for example 32 at density 2.0, used as padding on every side
        // of each row.
        val padding = (16 * resources.displayMetrics.density).toInt()
        items.forEachIndexed { index, text ->
            list.addView(TextView(requireContext()).apply {
                this.text = text
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                // The listener gets the index, not the text. A null listener makes taps do
                // nothing, and the sheet is not closed here.
                setOnClickListener { onItemSelected?.invoke(index) }
            })
        }
        return list
    }
}
