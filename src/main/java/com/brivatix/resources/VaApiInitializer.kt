package com.brivatix.resources

import android.content.Context

/**
 * Gives the resources module the application context it loads from.
 */
object VaApiInitializer {
    var context: Context? = null
        private set
    var isDebug = false
        private set

    fun initVaApi(context: Context, debug: Boolean) {
        this.context = context.applicationContext
        this.isDebug = debug
    }
}
