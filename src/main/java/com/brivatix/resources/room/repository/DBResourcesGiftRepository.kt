package com.brivatix.resources.room.repository

import com.brivatix.resources.download.bean.ModuleType
import com.brivatix.resources.room.entities.DBResourcesGiftEntity

/** The gifts of the last resources answer, and which of their files are downloaded. */
object DBResourcesGiftRepository {
    private val gifts = ArrayList<DBResourcesGiftEntity>()
    private val downloaded = HashSet<Pair<Int, ModuleType>>()

    @JvmStatic
    @Synchronized
    fun saveGifts(list: List<DBResourcesGiftEntity>?) {
        gifts.clear()
        list?.let { gifts.addAll(it) }
    }

    /** Gift [id]'s file of kind [type] is in the cache. */
    @JvmStatic
    @Synchronized
    fun markDownloaded(id: Int, type: ModuleType) {
        downloaded.add(id to type)
    }
}
