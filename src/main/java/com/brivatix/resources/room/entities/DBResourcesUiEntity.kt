package com.brivatix.resources.room.entities

import java.io.Serializable

/** A UI resource of the app's resources: the image at url, for the VIP levels in level. */
class DBResourcesUiEntity : Serializable {
    var id: Int = 0
    var level: List<Int> = ArrayList()
    var url: String? = null
}
