/*
 * Base class for the PK prompts: it inflates a shared centered layout, fills in the title, content
 * and button text from the subclass's properties, and routes each click to a hook before
 * dismissing. Subclasses supply the text and override onNegative and onPositive where needed.
 */
package com.lorvedor.sdk.viewlibrary.dialog.pk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.brivatix.ui.dialog.BaseCenterDialog
import com.lorvedor.sdk.viewlibrary.R

/**
 * PK提示弹窗: 标题, 内容和至多两个按钮, 点按钮后关闭
 */
abstract class PkPromptDialog(fragmentManager: FragmentManager) : BaseCenterDialog(fragmentManager) {
    /**
     * These properties are read only in onViewCreated. Reading them from this class's constructor
     * would see the subclass's initializers not yet run.
     */
    abstract val title: String
    abstract val content: String
    /** 左边按钮的文字, null 不显示 */
    open val negativeText: String? = null
    abstract val positiveText: String

    open fun onNegative() {}

    open fun onPositive() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_custom_center, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_dialog_title).text = title
        view.findViewById<TextView>(R.id.tv_dialog_content).text = content
        val negative = view.findViewById<TextView>(R.id.btn_dialog_negative)
        // A null negativeText hides the left button entirely, and setting its text to null leaves
        // it empty.
        negative.visibility = if (negativeText == null) View.GONE else View.VISIBLE
        negative.text = negativeText
        negative.setOnClickListener {
            // The hook runs before dismiss(), so a listener that is given the dialog receives it
            // before dismissal.
            onNegative()
            dismiss()
        }
        val positive = view.findViewById<TextView>(R.id.btn_dialog_positive)
        positive.text = positiveText
        positive.setOnClickListener {
            onPositive()
            dismiss()
        }
    }
}
