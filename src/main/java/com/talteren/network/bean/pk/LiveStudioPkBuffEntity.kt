package com.talteren.network.bean.pk

/**
 * PK 加成, buff 为 false 时为减益
 */
class LiveStudioPkBuffEntity {
    var vid: String? = null
    var buff: Boolean = false
}
