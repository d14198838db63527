/*
 * Base for watcher screens that decides what back does: in landscape it only turns the screen to
 * portrait, and in portrait it either finishes or shows a floating window. The floating window is
 * used when the float-window switch is on and the params carry a streamer URL, asking for overlay
 * permission first if needed. The permission result returns through onActivityResult, which stores
 * it in the switch and then shows the window or finishes. A companion list shared by every
 * instance tracks live watcher screens: onCreate adds each one, onDestroy removes it, and
 * finishAllActivities closes them all.
 */
package com.lorvedor.module.livestudio.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import com.brivatix.commen.util.LogUtils2
import com.brivatix.commen.util.ScreenUtils
import com.brivatix.common.util.OverlayPermissionHelper
import com.talteren.bridge.utils.AppLocalConfig
import com.furolive.window.FloatWindowManager

abstract class BaseWatcherActivity : BaseRoomActivity() {

    /**
     * Finishes unless the switch is on and streamerUrl is non-empty; null params count as an empty
     * URL because params?.streamerUrl is then null.
     */
    fun handlePortraitBack() {
        val params = getLiveStudioParams()
        if (AppLocalConfig.isFloatWindowSwitchOpen) {
            if (params?.streamerUrl.isNullOrEmpty()) {
                finish()
            } else {
                showFloatWindow()
            }
        } else {
            finish()
        }
    }

    open fun setPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    open fun setLandscape() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * Without overlay permission this only starts the request, and the window is shown later from
     * onActivityResult; isMovie falls back to false when params are null.
     */
    private fun showFloatWindow() {
        if (OverlayPermissionHelper.hasPermission(applicationContext)) {
            val params = getLiveStudioParams()
            FloatWindowManager.show(
                this,
                params?.vid,
                params?.streamerUrl,
                params?.anchorAvatar,
                params?.isMovie() ?: false
            )
        } else {
            OverlayPermissionHelper.requestPermission(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the overlay permission request
        if (requestCode == OverlayPermissionHelper.REQUEST_CODE) {
            if (OverlayPermissionHelper.hasPermission(applicationContext)) {
                // Turning the switch on here makes later portrait backs go to the floating window
                // directly.
                AppLocalConfig.isFloatWindowSwitchOpen = true
                showFloatWindow()
            } else {
                // A denial turns the switch off, so later portrait backs finish without asking
                // again.
                AppLocalConfig.isFloatWindowSwitchOpen = false
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called, so any other rotation value swallows the back press
        // and the screen stays open.
        when (ScreenUtils.getScreenRotation(this)) {
            ScreenUtils.ScreenRotation.PORTRAIT -> {
                handlePortraitBack()
            }
            ScreenUtils.ScreenRotation.LANDSCAPE -> {
                setPortrait()
            }

            else -> {
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtils2.info("BaseWatcherActivity", "onConfigurationChanged($newConfig)")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getNewUserAwardModel().show(supportFragmentManager)
        // Registering here lets finishAllActivities close this screen later.
        pushActivity(this@BaseWatcherActivity)
    }

    override fun onDestroy() {
        removeActivity(this@BaseWatcherActivity)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        FloatWindowManager.resume()
    }

    companion object {

        /**
         * Shared by all subclasses and holds strong references until removeActivity runs in
         * onDestroy.
         */
        private val activityStack = mutableListOf<BaseWatcherActivity>()

        fun pushActivity(baseRoomActivity: BaseWatcherActivity) {
            // The contains check keeps each instance in the list at most once.
            if (!activityStack.contains(baseRoomActivity)) {
                LogUtils2.debug("BaseWatcherActivity", "栈中添加Activity。。。。")
                activityStack.add(baseRoomActivity)
            }
        }

        fun removeActivity(baseRoomActivity: BaseWatcherActivity) {
            if (activityStack.contains(baseRoomActivity)) {
                LogUtils2.debug("BaseWatcherActivity", "移除Activity。。。")
                activityStack.remove(baseRoomActivity)
            }
        }

        /**
         * Removing through the iterator empties the list while walking it; the later onDestroy of
         * each finished screen then finds nothing to remove.
         */
        fun finishAllActivities() {
            val iterator = activityStack.iterator()
            while (iterator.hasNext()) {
                LogUtils2.debug("BaseWatcherActivity", "清理直播间任务栈")
                iterator.next().finish()
                iterator.remove()
            }
        }

        /**
         * True while at least one watcher screen is registered.
         */
        val hasActivities: Boolean
            get() = activityStack.isNotEmpty()
    }
}
