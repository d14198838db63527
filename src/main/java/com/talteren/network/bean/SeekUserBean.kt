/*
 * Holds one user entry for a list, with profile, status and recent-post fields, and tells a
 * multi-type list adapter which of two layouts to use.
 */
package com.talteren.network.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.brivatix.common.util.GridUtils

import java.io.Serializable

class SeekUserBean : Serializable, MultiItemEntity {
    /**
     * Reads the make_friend_grid flag on each access: 1 when it is true, 0 otherwise, so the type
     * can change while the bean does not.
     */
    override val itemType: Int get() {
        if (GridUtils.getBoolean("make_friend_grid")) {
            return 1
        }
        return 0
    }

    var name: String? = ""
    var vid: String? = ""
    var nickname:String? = ""
    var logourl:String? = ""
    var level:Int = 0
    var birthday:String? = ""
    var nobleLevel: Int = 0
    var location: String? = ""
    var online: Boolean = false
    var cert: String? = "0"
    var living: Boolean = false

    var trendsText: String? = null
    var trendsCount:Int = 0
    var trendsPics: List<String>? = null

    var anchorLevel: Int = 0 // 主播等级

    var permissing: Int = 0 // 已订阅，已关注，已互关

    var seek: Boolean = false // 是否搜索

    var titleId: Int = 0
        private set

    var titleColor: String? = null
        private set

    var titleName:String? = null
        private set
}
