/*
 * Bottom bar icon entry whose id is derived from its icon rather than assigned.
 */
package com.brivatix.resources.bean

import com.brivatix.common.util.MD5Utils

import java.io.Serializable
import java.security.NoSuchAlgorithmException

class Bottomico : Serializable {
    var icon: String? = null
    var title: String = ""
    var startTime: Long = 0
    var endTime: Long = 0
    var position: Int = 0
    var logoType: Int = 0
    var iconType: Int = 0
    /**
     * Recomputed on every read as the MD5 of icon; a null icon hashes the text null, and a missing
     * algorithm keeps the last stored value.
     */
    var id: String = ""
        private set
        get() {
            try {
                field = MD5Utils.getMD5(icon + "")
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }

            return field
        }
}
