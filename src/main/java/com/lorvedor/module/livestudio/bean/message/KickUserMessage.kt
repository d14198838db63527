/*
 * Kick message carrying the user's name and a system text.
 */
package com.lorvedor.module.livestudio.bean.message

/**
 * 踢出用户消息
 */
class KickUserMessage {
    var name: String? = null
    var sys_msg: String? = null
}
