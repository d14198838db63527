package com.brivatix.resources.room.entities

import java.io.Serializable

/** A user image (entry effect) of the app's resources; aniType picks how it is shown. */
class DBResourcesUserImageEntity : Serializable {
    var id: Int = 0
    var url: String? = null
    var aniType: Int = 0
}
