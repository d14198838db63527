package com.brivatix.resources.room.repository

import android.util.ArrayMap

/** The gift panel's tabs (tab id to title) from the last resources answer. */
object DBResourcesGiftMenuRepository {
    private val giftMenu = ArrayMap<Int, String>()

    @JvmStatic
    @Synchronized
    fun saveGiftMenu(menu: ArrayMap<Int, String>?) {
        giftMenu.clear()
        menu?.let { giftMenu.putAll(it as Map<Int, String>) }
    }
}
