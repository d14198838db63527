/*
 * Bottom progress dialog for app config initialization. It fills the width, adds no dim, uses a
 * transparent window background, and ignores back-press and outside taps. Callers push updates
 * through setProgress and setTipText, which look up the views on each call.
 */
package com.qz.video.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.well.model.R

/** @Despciption 初始化配置进度弹窗 */
class InitProgressDialog : DialogFragment() {

    override fun dismiss() {
        // 使用非堆栈弹窗
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            super.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_init_progress, container, false
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            val params = attributes
            params.gravity = Gravity.BOTTOM
            params.dimAmount = 0.0f
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = params
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog?.setCanceledOnTouchOutside(false)
        // With both flags off, the dialog closes only when code calls dismiss().
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 进度条
        requireView().findViewById<ProgressBar?>(R.id.progressBar)?.run {
            // With max 100 the progress works as a percentage. ProgressBar clamps values outside
            // 0..100.
            max = 100
            // 基数进度
            setProgress(10)
        }
        // 提示语
        val tip = getString(R.string.please_wait_init_app_config)
        setTipText(tip)
    }

    /** 更新进度条 */
    fun setProgress(progress: Int) {
        // Before the view exists or after it is destroyed, view is null and the update is dropped.
        view?.findViewById<ProgressBar?>(R.id.progressBar)?.run {
            // Inside run the ProgressBar receiver wins, so this calls ProgressBar.setProgress and
            // not this method recursively.
            setProgress(progress)
        }
    }

    /** 更新提示语 */
    fun setTipText(s: String) {
        view?.findViewById<TextView?>(R.id.progress_tip)?.run {
            text = s
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
