package com.brivatix.resources.room.repository

import com.brivatix.resources.room.entities.DBResourcesAppThemeEntity

/** The app themes of the last resources answer, and which URLs are downloaded. */
object DBResourcesAppThemeRepository {
    private val themes = ArrayList<DBResourcesAppThemeEntity>()
    private val downloaded = HashSet<String>()

    @JvmStatic
    @Synchronized
    fun saveAppTheme(list: List<DBResourcesAppThemeEntity>?) {
        themes.clear()
        list?.let { themes.addAll(it) }
    }

    @JvmStatic
    @Synchronized
    fun markDownloaded(url: String) {
        downloaded.add(url)
    }
}
