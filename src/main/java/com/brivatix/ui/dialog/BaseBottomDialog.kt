/*
 * Base dialog that opens at the bottom edge, full width and as tall as its content, on a
 * transparent window background with the BottomDialog style. An optional FragmentManager given at
 * construction goes to BasicDialog, and the remaining hooks are empty or return null for
 * subclasses to override.
 */
package com.brivatix.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import app.res.ids.StyleIds

/**
 * @description 从底部弹出，宽度填满父布局
 */
open class BaseBottomDialog(fragmentManager: FragmentManager? = null) :
    BasicDialog() {

    /**
     * 设置FragmentManager
     */
    init {
        // A null manager leaves the choice to showDialog, which then uses the top activity's
        // manager.
        setFragmentManager(fragmentManager)
    }

    /**
     * @description 配置窗体大小，可重写子类方法配置
     */
    override fun configureWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * 指定style
     */
    override fun getStyleRes(): Int? = StyleIds.BottomDialog

    /**
     * Holds no data to clear; subclasses that keep state override this, since it runs on every
     * dismiss.
     */
    override fun resetData() {}

    override fun onDialogShown() {
    }

    override fun getDimAmount(): Float? = null
}
