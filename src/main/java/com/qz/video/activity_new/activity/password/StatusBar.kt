package com.qz.video.activity_new.activity.password

import android.app.Activity
import android.view.View
import com.brivatix.common.util.StatusBarUtil
import com.gyf.immersionbar.ImmersionBar
import com.well.model.R

/** Gives the status bar's space to the view, for a layout drawn under it. */
internal fun Activity.setStatusHeight(view: View) {
    view.layoutParams = view.layoutParams.apply { height = StatusBarUtil.getStatusBarHeight(this@setStatusHeight) }
}

/** A transparent status bar with dark text, the layout drawn under it. */
internal fun Activity.initStatusBar() {
    ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.transparent).fitsSystemWindows(false).init()
}
