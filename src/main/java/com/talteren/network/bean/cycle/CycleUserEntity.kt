package com.talteren.network.bean.cycle

import java.io.Serializable

/**
 * 圈子里的用户
 */
data class CycleUserEntity(
    val name: String = "",
    val nickname: String = "",
    val logoUrl: String = "",
    val gender: String = "",
    val age: Int = 0,
    val location: String? = null,
    val cycleCertification: Boolean = false,
    var followed: Boolean = false,
    val level: Int = 0,
    val vipLevel: Int = 0,
    val nobleLevel: Int = 0
) : Serializable
