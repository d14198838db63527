/*
 * Manager set or removed message, with user name, level and delete flag.
 */
package com.lorvedor.module.livestudio.bean.activity

/**
 * 场控设置/取消消息
 */
class ManagerControllerEntity {
    var name: String? = null
    var level: Int = 0
    // true 为取消场控
    var isDeleteManager: Boolean = false
}
