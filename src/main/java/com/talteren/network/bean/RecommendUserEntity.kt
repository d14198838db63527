/*
 * A mutable holder for a recommended user, with a nested Live whose watchingCount starts at zero.
 */
package com.talteren.network.bean

/**
 * 推荐用户, live 不为空时正在直播
 */
class RecommendUserEntity {
    var name: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var live: Live? = null

    class Live {
        var vid: String? = null
        var watchingCount: Long = 0
    }
}
