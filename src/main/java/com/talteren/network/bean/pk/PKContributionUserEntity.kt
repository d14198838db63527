/*
 * A mutable contributor record with a Long score and an isListStealth flag that defaults to false.
 */
package com.talteren.network.bean.pk

/**
 * 一方的PK贡献者: 用户名, 昵称, 头像和贡献值
 */
class PKContributionUserEntity {
    var name: String? = null
    var nickname: String? = null
    var logourl: String? = null
    var score: Long = 0
    var isListStealth: Boolean = false
}
