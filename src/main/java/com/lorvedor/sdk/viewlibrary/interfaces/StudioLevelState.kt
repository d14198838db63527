package com.lorvedor.sdk.viewlibrary.interfaces

/**
 * 直播间观众的等级状态: 名字、头像、各类等级和排名
 */
interface StudioLevelState : IWatcherItem {

    override fun getName(): String

    fun getLogoUrl(): String

    fun getNickname(): String

    fun getAvatarUrl(): String?

    fun setAvatarUrl(icon: String?)

    fun isUv(): Boolean

    fun isMystery(): Boolean

    fun getNobleLevel(): Int

    fun getVipLevel(): Int

    fun getLevel(): Int

    fun setLevel(level: Int)

    fun getScore(): Int

    fun setScore(score: Int)

    fun getGuardLevel(): Int

    fun setGuardLevel(level: Int)

    fun getAdvanceGuardLevel(): Int

    fun setAdvanceGuardLevel(level: Int)

    fun getRankingListForYear(): Int

    fun setRankingListForYear(year: Int)

    fun getRankingListForAll(): Int

    fun setRankingListForAll(all: Int)

    fun getManagerStatus(): Int

    fun setManagerStatus(managerStatus: Int)

    /** 用户等级升级 */
    fun updateLevel(level: Int) = setLevel(level)

    // 以下等级只有主播/粉丝团相关的观众才有, 其他观众为 0, 设置时忽略

    fun getFgtLevel(): Int = 0

    fun setFgtLevel(level: Int) {}

    fun getAnchorLevel(): Int = 0

    fun setAnchorLevel(level: Int) {}

    fun getFanLevel(): Int = 0

    fun setFanLevel(level: Int) {}

    fun setVipLevel(level: Int) {}

    fun setCount(count: Int) {}

    fun setStatus(status: Int) {}

    /** 新V等级 */
    fun newVLevel(): Int = 0

    /** 自定义头像框地址, 没有为 null */
    fun customFrameUrl(): String? = null

    /** 是否顶级贵宾 */
    fun isTopVip(): Boolean = false

    /** 总榜排名 (0 = 未上榜), 即 [getRankingListForAll] */
    override fun getRankIndex(): Int = getRankingListForAll()

    override fun setRankIndex(index: Int) = setRankingListForAll(index)

    /** 年榜排名 (0 = 未上榜), 即 [getRankingListForYear] */
    override fun getContributionIndex(): Int = getRankingListForYear()

    override fun setContributionIndex(index: Int) = setRankingListForYear(index)
}
