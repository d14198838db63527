/*
 * A bottom menu for a post with delete and cancel. Delete calls onDelete and then closes, and
 * cancel only closes. The deletion itself happens in the caller's callback.
 */
package com.dorvilio.cycle.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brivatix.ui.dialog.BaseBottomDialog
import com.obtavo.cycle.R

/**
 * 作品的更多菜单：删除时执行 onDelete 并关闭
 */
class CycleMenuDialog(private val onDelete: () -> Unit) : BaseBottomDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_cycle_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_delete).setOnClickListener {
            onDelete.invoke()
            dismiss()
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
