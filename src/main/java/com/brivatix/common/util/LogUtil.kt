/*
 * Sends a tag and any message object to Android's Log at debug, info, verbose or warn level; log
 * and debug both write at debug level.
 */
package com.brivatix.common.util

import android.util.Log

/** Tagged logcat output, one entry point per level. */
object LogUtil {

    @JvmStatic
    fun log(tag: String?, msg: Any?) {
        // A null msg is logged as the text "null".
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

    @JvmStatic
    fun verbose(tag: String?, msg: Any?) {
        Log.v(tag, msg.toString())
    }

    @JvmStatic
    fun warn(tag: String?, msg: Any?) {
        Log.w(tag, msg.toString())
    }
}
