/*
 * Holds a user's avatar URL, latest message content and its time value.
 */
package com.talteren.network.bean

/**
 * 用户及其最近消息
 */
class UserEntity {
    var logourl: String? = null
    var content: String? = null
    var time: Long = 0
}
