package com.talteren.network.bean

/**
 * 封面墙图片, type 1 为添加按钮
 */
class CoverWall() {
    var id: Int = 0
    var cover: String? = null
    var type: Int = 0
    // 0 审核中, 1 通过, 其他 未通过
    var auditStatus: Int = 0

    constructor(cover: String?) : this() {
        this.cover = cover
    }

    constructor(type: Int) : this() {
        this.type = type
    }
}
