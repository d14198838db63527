/*
 * Follow result, with data null until the answer sets it.
 */
package com.lorvedor.module.livestudio.bean.common

/**
 * 关注主播结果
 */
class AnchorFollowEntity {
    var data: Boolean? = null
}
