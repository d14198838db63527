/*
 * Guard upgrade chat message with a title and text.
 */
package com.lorvedor.module.livestudio.bean.message

/**
 * 守护升级消息
 */
class GuardianUpgradeEntity {
    var title: String? = null
    var message: String? = null
}
