/*
 * Holds one entry image's id, URL and animation type.
 */
package com.brivatix.resources.bean

/**
 * 用户进场形象
 */
class UserImageEntity {
    var id: Int = 0
    var url: String? = null
    // 3: 不展示进场
    var aniType: Int = 0
}
