package com.brivatix.resources.room.repository

import com.brivatix.resources.download.bean.DownloadFile
import com.brivatix.resources.download.bean.ModuleType
import com.brivatix.resources.room.entities.DBResourcesUserImageEntity

/** The user images of the last resources answer, and which are downloaded. */
object DBResourcesUserImageRepository {
    private val images = ArrayList<DBResourcesUserImageEntity>()
    private val downloaded = HashSet<Int>()

    @JvmStatic
    @Synchronized
    fun saveUserImages(list: List<DBResourcesUserImageEntity>?) {
        images.clear()
        list?.let { images.addAll(it) }
    }

    /** The user images of the last resources answer. */
    @JvmStatic
    @Synchronized
    fun getUserImages(): List<DBResourcesUserImageEntity> = ArrayList(images)

    @JvmStatic
    @Synchronized
    fun markDownloaded(id: Int) {
        downloaded.add(id)
    }

    /** The files image [id] still needs: none once it is downloaded or when it has no URL. */
    @JvmStatic
    @Synchronized
    fun getDownloadFiles(id: Int): ArrayList<DownloadFile> {
        val files = ArrayList<DownloadFile>()
        if (id in downloaded) return files
        images.filter { it.id == id && !it.url.isNullOrEmpty() }
            .forEach { files.add(DownloadFile(it.id, it.url!!, ModuleType.USER_IMAGE)) }
        return files
    }
}
