package com.brivatix.commen.util

import android.util.Log

/** Tagged logcat output by level; a class may be registered under a log tag of its own. */
object LogUtils2 {
    private val tags = HashMap<Class<*>, String>()

    @JvmStatic
    fun log(tag: String?, msg: String?) {
        Log.d(tag, msg ?: "null")
    }

    @JvmStatic
    fun debug(tag: String?, msg: String?) {
        Log.d(tag, msg ?: "null")
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) {
        Log.i(tag, msg ?: "null")
    }

    /** Names [tag] as the log tag of [cls]. */
    @JvmStatic
    fun register(cls: Class<*>, tag: String) {
        tags[cls] = tag
    }

}
