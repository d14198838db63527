package com.brivatix.commen.util

import android.util.Log

/** Tagged logcat output by level; a class may be registered under a log tag of its own. */
object LogUtils2 {
    private val tags = HashMap<Class<*>, String>()

    @JvmStatic
    fun log(tag: String?, msg: Any?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun debug(tag: String?, msg: Any?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun info(tag: String?, msg: Any?) {
        Log.i(tag, msg.toString())
    }

    /** Names [tag] as the log tag of [cls]. */
    @JvmStatic
    fun register(cls: Class<*>, tag: String) {
        tags[cls] = tag
    }

}
