package com.brivatix.common.util

import android.util.Log

/** Tagged logcat output, one entry point per level. */
object LogUtil {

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

    @JvmStatic
    fun verbose(tag: String?, msg: String?) {
        Log.v(tag, msg ?: "null")
    }

    @JvmStatic
    fun warn(tag: String?, msg: String?) {
        Log.w(tag, msg ?: "null")
    }
}
