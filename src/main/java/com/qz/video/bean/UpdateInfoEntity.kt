/*
 * Carries one update flag that stays false until set.
 */
package com.qz.video.bean

/**
 * 版本更新信息
 */
class UpdateInfoEntity {
    var update: Boolean = false
}
