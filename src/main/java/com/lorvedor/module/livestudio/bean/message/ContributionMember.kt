/*
 * Contribution ranking entry, holding only the user's name and a place number.
 */
package com.lorvedor.module.livestudio.bean.message

/**
 * 直播间贡献榜成员, index 为名次
 */
class ContributionMember {
    var user: User? = null
    var index: Int = 0

    class User {
        var name: String? = null
    }
}
