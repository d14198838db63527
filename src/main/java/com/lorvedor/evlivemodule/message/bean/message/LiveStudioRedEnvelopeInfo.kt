/*
 * Holds one red envelope and one user's share of it; numbers start at zero and text at null.
 */
package com.lorvedor.evlivemodule.message.bean.message

/**
 * 直播间聊天室里的红包及领取情况
 */
class LiveStudioRedEnvelopeInfo {
    var id: String? = null
    // 红包类型 / 发出时间
    var htp: Int = 0
    var title: String? = null
    var logo: String? = null
    var htm: Long = 0
    var flag: Int = 0
    var userName: String? = null
    var userNickname: String? = null
    var userAvatar: String? = null
    /**
     * Long, like htm, so values past the Int range still fit.
     */
    var amount: Long = 0
    // 手气最佳
    var isBest: Boolean = false
}
