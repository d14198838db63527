/*
 * One guard in a guard/getGuardList page, with logourl read into logoUrl.
 */
package com.lorvedor.module.livestudio.bean.message

import com.google.gson.annotations.SerializedName

/**
 * 守护列表中的一位守护
 */
class GuardAvatar {
    @SerializedName("logourl")
    var logoUrl: String? = null
}
