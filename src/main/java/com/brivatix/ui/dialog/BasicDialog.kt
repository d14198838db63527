/*
 * Base DialogFragment whose subclasses supply a window layout, an optional style, an optional dim
 * amount and hooks for reset and first show. showDialog applies the style and returns early if the
 * dialog is already visible. It then picks a FragmentManager, either the one set or the top
 * activity's from ActivityStack, and adds itself under a tag from DialogTag.createTag. onStart
 * then applies dim and configureWindow to the window, onViewCreated routes the show event to
 * onDialogShown, and onDismiss calls resetData.
 */
package com.brivatix.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.obtavo.lib_base.lifecycle.ActivityStack

/**
 * @description 弹窗基类，具体示例：BaseBottomDialog
 */
abstract class BasicDialog : DialogFragment() {
    /**
     * 配置窗体大小
     */
    abstract fun configureWindow(window: Window)

    /**
     * Null until set; showDialog fills it from the top activity and keeps that manager for later
     * calls.
     */
    private var fragmentManager: FragmentManager? = null

    /**
     * Lazy, so the first read must happen while the fragment is attached, otherwise requireContext
     * throws.
     */
    protected val applicationContext: Context by lazy {
        requireContext().applicationContext
    }


    /**
     * 手动设置FragmentManager。
     * 未设置时，showDialog()会使用当前Activity的FragmentManager。
     */
    fun setFragmentManager(fragmentManager: FragmentManager?): BasicDialog {
        this.fragmentManager = fragmentManager
        return this
    }

    abstract fun resetData()

    /**
     * 弹窗消失时重置数据
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismiss handling, so subclasses clear their state on each dismiss.
        resetData()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return super.show(transaction, tag)
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        super.showNow(manager, tag)
    }

    /**
     * 子类指定样式，为null时不设置
     */
    abstract fun getStyleRes(): Int?


    /**
     * 子类指定阴影，为null时不设置
     */
    abstract fun getDimAmount(): Float?

    /**
     * 显示弹窗，已在显示时不重复弹出。
     */
    open fun showDialog() {
        getStyleRes()?.let {
            // Applied before the add transaction, so the style is set before the dialog gets
            // created.
            setStyle(STYLE_NO_FRAME, it)
        }

        // The dialog is null before the first show, so that case falls through to adding the
        // fragment.
        dialog?.let {
            if (it.isShowing) {
                return
            }
        }

        if (fragmentManager == null) {
            // If the top activity is not a FragmentActivity, this stays null and the call below
            // shows nothing.
            fragmentManager =
                (ActivityStack.getInstance().getTopActivity() as? FragmentActivity)?.supportFragmentManager
        }

        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved.
        fragmentManager?.beginTransaction()?.add(this, DialogTag.createTag())?.commitAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so dim and layout are applied here; configureWindow
        // runs after the dim amount is set.
        dialog?.window?.apply {
            //设置阴影
            getDimAmount()?.apply {
                setDimAmount(this)
            }
            //设置窗口
            configureWindow(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting the listener here replaces any show listener set earlier on the same dialog.
        dialog?.setOnShowListener {
            onDialogShown()
        }
    }

    /**
     * 弹窗显示后回调，子类可在此刷新UI
     */
    abstract fun onDialogShown()

    /**
     * dialog是否在显示
     */
    fun isDialogShowing(): Boolean {
        // Returns false while no dialog has been created.
        return dialog?.isShowing ?: false
    }

    /**
     * 弹窗正在显示时关闭
     */
    fun dismissIfShowing() {
        // Dismisses only when attached, visible and not already being removed, so repeated calls
        // do nothing.
        if (isAdded && isDialogShowing() && !isRemoving) {
            dismiss()
        }
    }
}
