/*
 * A mutable record of a one-to-one anchor, with gender and birthday kept as raw strings.
 */
package com.talteren.network.bean

/**
 * 一对一主播, status 1 空闲, 3 忙
 */
class SoloEntity {
    var logoUrl: String? = null
    var nickname: String? = null
    var status: Int = 0
    var gender: String? = null
    var birthday: String? = null
}
