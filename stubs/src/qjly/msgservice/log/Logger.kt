// Stand-in for the msgservice library's logger (not served).
package qjly.msgservice.log

import android.util.Log

object Logger {
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun print(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
