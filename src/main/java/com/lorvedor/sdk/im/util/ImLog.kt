/*
 * Logs at info and debug levels only while EVIMClient's debug flag is on. The flag is checked on
 * every call.
 */
package com.lorvedor.sdk.im.util

import android.util.Log
import com.lorvedor.sdk.im.EVIMClient

/**
 * IM 日志，只在 debug 模式输出
 */
object ImLog {
    fun i(tag: String, msg: String) {
        if (EVIMClient.isDebugEnabled) Log.i(tag, msg)
    }

    fun d(tag: String, msg: String) {
        if (EVIMClient.isDebugEnabled) Log.d(tag, msg)
    }
}
