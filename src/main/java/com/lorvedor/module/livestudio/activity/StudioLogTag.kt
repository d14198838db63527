package com.lorvedor.module.livestudio.activity

/**
 * Log tag of the live studio's screens.
 */
object StudioLogTag {
    private const val TAG = "LiveStudio"

    fun getTag(): String = TAG
}
