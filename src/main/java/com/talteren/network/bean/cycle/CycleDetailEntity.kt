/*
 * Carries one circle post for display: its author, mentioned users, topics, media URLs, statistics
 * and paid-reading state, with image size fields that default to 0 and can be set later.
 */
package com.talteren.network.bean.cycle

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.brivatix.common.util.GridUtils

import java.io.Serializable
import java.util.ArrayList

/**
 * 圈子详情
 */

class CycleDetailEntity(
    val id: Int,
    var star: Boolean,
    val coverUrl: String,
    val createTimestamp: Long,
    val imageListUrl: ArrayList<String>,
    val productType: Int,
    val statistics: StatisticsEntity,
    val status: Int,
    val text: String,
    val thumbnailImageListUrl: ArrayList<String>,
    val atUserList: ArrayList<CycleUserEntity>,
    val userInfo: CycleUserEntity,
    val videoUrl: String,
    val topicList: List<CycleEntity>,
    var canReadFull: Boolean,
    val price: Int,
    val previewSize: Double,
    var imgWidth:Int = 0,
    var imgHeight:Int = 0
) : Serializable, MultiItemEntity {
    /**
     * Layout type is 1 while the cycle_product_grid flag is true and 0 otherwise, checked on each
     * access.
     */
    override val itemType: Int get() {
        if (GridUtils.getBoolean("cycle_product_grid")) {
            return 1
        }
        return 0
    }
}
