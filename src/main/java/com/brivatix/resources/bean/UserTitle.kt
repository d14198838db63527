/*
 * Holds a user title's id and icon string, serializable.
 */
package com.brivatix.resources.bean

import java.io.Serializable

/**
 * 用户称号资源
 */
class UserTitle : Serializable {
    var id: Int = 0
    var icon: String? = null
}
