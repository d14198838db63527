/*
 * Holds a one-to-one user's profile, status, distance and live cover, and turns them into a
 * SoloEntity.
 */
package com.talteren.network.bean

/**
 * 一对一用户, status 1 空闲, 3 忙
 */
class OneToOneEntity {
    var logourl: String? = null
    var nickname: String? = null
    var status: Int = 0
    var gender: String? = null
    var birthday: String? = null
    var distance: String? = null
    // 正在直播时的封面, 空表示未开播
    var image_url: String? = null

    /**
     * Copies five fields into a new SoloEntity; distance and image_url are not carried over.
     */
    fun getSoloEntity(): SoloEntity {
        val entity = SoloEntity()
        entity.logoUrl = logourl
        entity.nickname = nickname
        entity.status = status
        entity.gender = gender
        entity.birthday = birthday
        return entity
    }
}
