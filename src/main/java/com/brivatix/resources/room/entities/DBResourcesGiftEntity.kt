package com.brivatix.resources.room.entities

import java.io.Serializable

/**
 * A gift of the app's resources. costType 0 is paid in barley (diamonds), 1 in e-coins; type 7
 * needs nobleLevel, type 8 guardianLevel.
 */
class DBResourcesGiftEntity : Serializable {
    var id: Int = 0
    var tabId: Int = 0
    var type: Int = 0
    var name: String? = null
    var pic: String? = null
    var cost: Int = 0
    var description: String? = null
    var costType: Int = 0
    var nobleLevel: Int = 0
    var guardianLevel: Int = 0
}
