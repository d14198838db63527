/*
 * One guard member row, with manager, super manager and follow flags.
 */
package com.lorvedor.module.livestudio.bean.message

/**
 * 守护列表成员
 */
class GuardListMember {
    var name: String? = null
    var isManager: Boolean = false
    var isSuperManager: Boolean = false
    var isFollowed: Boolean = false
}
