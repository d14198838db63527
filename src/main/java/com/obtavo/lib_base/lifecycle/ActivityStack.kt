package com.obtavo.lib_base.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** The app's open activities in start order, kept through the application's lifecycle callbacks. */
class ActivityStack private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<Activity>()

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    /** The most recently started activity that is a FragmentActivity. */
    fun getTopActivity(): FragmentActivity? =
        activities.lastOrNull { it is FragmentActivity && !it.isFinishing } as FragmentActivity?

    fun finishAll() {
        ArrayList(activities).forEach { it.finish() }
        activities.clear()
    }

    /** Leaves the app by closing every open activity, the caller's included. */
    fun exitApp(context: Context) {
        finishAll()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance(): ActivityStack = instance
    }
}
