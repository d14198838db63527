package com.lorvedor.module.livestudio.util

/**
 * Whether this device's anchor is live now: set when the anchor's live has started, cleared when it stops or its
 * screen goes away.
 */
object LiveStudioFlags {
    @Volatile
    private var living = false

    @JvmStatic
    fun setLiving(living: Boolean) {
        this.living = living
    }

    @JvmStatic
    fun isLiving(): Boolean = living
}
