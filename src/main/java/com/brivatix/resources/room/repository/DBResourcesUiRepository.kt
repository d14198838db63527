package com.brivatix.resources.room.repository

import com.brivatix.resources.room.entities.DBResourcesUiEntity

/** The UI resources of the last resources answer, and which URLs are downloaded. */
object DBResourcesUiRepository {
    private val ui = ArrayList<DBResourcesUiEntity>()
    private val downloaded = HashSet<String>()

    @JvmStatic
    @Synchronized
    fun saveUi(list: List<DBResourcesUiEntity>?) {
        ui.clear()
        list?.let { ui.addAll(it) }
    }

    @JvmStatic
    @Synchronized
    fun markDownloaded(url: String) {
        downloaded.add(url)
    }
}
