package com.brivatix.resources.room.entities

import java.io.Serializable

/** An app theme of the app's resources: the package at url. */
class DBResourcesAppThemeEntity : Serializable {
    var id: Int = 0
    var url: String? = null
}
