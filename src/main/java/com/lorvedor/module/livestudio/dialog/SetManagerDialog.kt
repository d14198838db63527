/*
 * A bottom sheet with two choice rows and a cancel row. The labels of the two rows depend on
 * defaultClicked and topChecked, but their actions do not. Each choice closes the sheet and then
 * calls its callback, and show builds and shows the sheet in one call.
 */
package com.lorvedor.module.livestudio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.brivatix.ui.dialog.BaseBottomDialog
import com.lorvedor.module.livestudio.R

/**
 * 设置场控: for a plain member the two choices make a manager (cancelManager) or a super manager
 * (setManager); for a manager the first switches between manager and super manager (topChecked is
 * the super manager) and the second takes the role away.
 */
class SetManagerDialog(
    fragmentManager: FragmentManager,
    private val defaultClicked: Boolean,
    private val topChecked: Boolean,
    private val cancelManager: () -> Unit,
    private val setManager: () -> Unit
) : BaseBottomDialog(fragmentManager) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_set_manager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val first = view.findViewById<TextView>(R.id.tv_manager_first)
        val second = view.findViewById<TextView>(R.id.tv_manager_second)
        // defaultClicked is the plain member case, where the rows offer manager and super manager.
        if (defaultClicked) {
            first.setText(R.string.set_as_manager)
            second.setText(R.string.set_as_super_manager)
        } else {
            // A super manager (topChecked) is offered plain manager, and a plain manager is
            // offered super manager.
            first.setText(if (topChecked) R.string.set_as_manager else R.string.set_as_super_manager)
            second.setText(R.string.cancel_manager)
        }
        // The first row always calls cancelManager and the second always calls setManager,
        // whatever their labels say.
        first.setOnClickListener {
            dismiss()
            cancelManager()
        }
        second.setOnClickListener {
            dismiss()
            setManager()
        }
        // Cancel only closes; neither callback runs.
        view.findViewById<View>(R.id.tv_manager_cancel).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            defaultClicked: Boolean,
            topChecked: Boolean,
            cancelManager: () -> Unit,
            setManager: () -> Unit
        ) {
            SetManagerDialog(fragmentManager, defaultClicked, topChecked, cancelManager, setManager).showDialog()
        }
    }
}
