package com.talteren.network.bean.studio

import com.talteren.network.bean.SeatInfoEntity

/**
 * 主播直播间的信息: vid, 标题, 座位(无人抢座时为空), 开播时间(毫秒, 开播后记下)
 */
class RoomInfoEntity {
    var vid: String? = null
    var title: String? = null
    var seat_info: SeatInfoEntity? = null
    var startTime: Long = 0
}
