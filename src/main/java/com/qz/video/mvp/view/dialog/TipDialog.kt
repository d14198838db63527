/*
 * Shows a tip string with confirm and cancel buttons in a full-width dialog. Cancel always
 * dismisses the dialog. Confirm runs only the listener the caller sets, so the dialog stays open
 * unless that listener dismisses it.
 */
package com.qz.video.mvp.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.qz.video.utils.ThemeUtils
import com.well.model.R
import kotlinx.android.synthetic.main.dialog_tip.*

class TipDialog : Dialog {
    constructor(context: Context) : super(context, R.style.Dialog_FullScreen) {
        setContentView(R.layout.dialog_tip)
        // Under the main skin, only the confirm button gets a different background.
        if (ThemeUtils.isMainSkin()) {
            confirm.setBackgroundResource(R.drawable.qz_btn_bg)
        }
        //高度任意（包裹子view）
        val layoutParams = window!!.attributes //获取dialog属性
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        cancel.setOnClickListener {
            dismiss()
        }
    }

    // Each call replaces the previous listener.
    fun setConfirmListener(onClick: View.OnClickListener) {
        confirm.setOnClickListener(onClick)
    }

    fun setTip(@StringRes res: Int) {
        tip.text = context.getString(res)
    }
}
