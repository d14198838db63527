package com.lorvedor.module.livestudio

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * The live studio module's entry: its set-up and the ways into a live room.
 */
object LiveStudioManager {
    private const val WATCHER_ACTIVITY = "com.lorvedor.module.livestudio.activity.LiveStudioWatcherActivity"

    var appContext: Context? = null
        private set
    var isDebug = false
        private set

    @JvmStatic
    fun init(context: Context, debug: Boolean) {
        appContext = context.applicationContext
        isDebug = debug
    }

    /** Opens the live room vid as a watcher. */
    @JvmStatic
    fun startWatchLive(activity: Activity, vid: String) {
        activity.startActivity(Intent().setClassName(activity, WATCHER_ACTIVITY).putExtra("EXTRA_LIVE_VID", vid))
    }

    /** Opens the live room of the user name. */
    @JvmStatic
    fun openLiveRoom(activity: Activity, name: String) {
        activity.startActivity(Intent().setClassName(activity, WATCHER_ACTIVITY).putExtra("EXTRA_LIVE_NAME", name))
    }
}
