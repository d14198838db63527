/*
 * Answer of guard/guardianOptions: the level list, a default image and the opened count.
 */
package com.lorvedor.module.livestudio.bean.message

/**
 * 守护选项
 */
class GuardianOptionsResponse {
    var list: List<GuardianOptions>? = null
    var defaultImagePic: String? = null
    var openedPeoples: Int = 0
}
