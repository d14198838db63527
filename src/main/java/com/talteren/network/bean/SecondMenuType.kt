package com.talteren.network.bean

/**
 * Look entries up by type, not ordinal. The codes run 1 to 20 and stay fixed if the entries are
 * reordered.
 */
enum class SecondMenuType(val type: Int) {
    HOT(1), //热门
    PLAY_BACK(2),//回放
    RECOMMEND(3),//推荐
    PK(4),//生死战
    PRIVATE(5),//私密直播
    TRENDS(6),//动态
    NOTICE(7),//通知
    SWIPE(8),//刷一刷
    RANK(9),//排行榜
    NEARBY(10),//附近
    CHANNEL(11),//频道
    ATTENTION(12),//关注
    ATTENTION_PRIVATE(13),//关注私密
    ATTENTION_TRENDS(14),//关注动态
    VIDEO(15),//视频
    ATTENTION_VIDEO(16),//关注视频
    CYCLE(17),
    SEEK(18),//找人
    /**
     * Distinct from ATTENTION(12) despite the same label.
     */
    FOLLOWED(19),//关注
    QUALITY_VIDEO(20)//优质视频
}
