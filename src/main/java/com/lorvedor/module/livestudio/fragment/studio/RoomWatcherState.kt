/*
 * Adapts a watcher's join info to StudioLevelState for the watcher strip. Name, nickname, logo,
 * noble and VIP levels, and the uv and stealth flags are read from the user on every call. Avatar,
 * level and guard level start from the user and can be overwritten. Score, advance guard level,
 * both rankings and manager status start at 0 and change only through their setters.
 */
package com.lorvedor.module.livestudio.fragment.studio

import com.lorvedor.evlivemodule.message.bean.message.LiveStudioUserInfo
import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState

/**
 * A watcher of the room, as its join tells it, for the watcher strip: levels, guard and stealth; no rank or manager
 * status until set.
 */
internal class RoomWatcherState(private val user: LiveStudioUserInfo) : StudioLevelState {
    private var avatar = user.avatar
    /**
     * The level arrives as a string: "12" gives 12, while a missing or non-numeric value gives 0;
     * guard level below is parsed the same way.
     */
    private var level = user.lvl?.toIntOrNull() ?: 0
    private var score = 0
    private var guardLevel = user.gt?.toIntOrNull() ?: 0
    private var advanceGuardLevel = 0
    private var rankingForYear = 0
    private var rankingForAll = 0
    private var managerStatus = 0

    override fun getName() = user.name ?: ""
    /**
     * The logo always reads the user's avatar, so setAvatarUrl changes getAvatarUrl but never
     * getLogoUrl.
     */
    override fun getLogoUrl() = user.avatar ?: ""
    override fun getNickname() = user.nickname ?: ""
    override fun getAvatarUrl() = avatar
    override fun setAvatarUrl(icon: String?) { avatar = icon }
    override fun isUv() = user.uv
    override fun isMystery() = user.ils
    /**
     * Noble and VIP levels are parsed on each call and have no setter; a missing or bad value
     * gives 0.
     */
    override fun getNobleLevel() = user.nl?.toIntOrNull() ?: 0
    override fun getVipLevel() = user.vlvl?.toIntOrNull() ?: 0
    override fun getLevel() = level
    override fun setLevel(level: Int) { this.level = level }
    override fun getScore() = score
    override fun setScore(score: Int) { this.score = score }
    override fun getGuardLevel() = guardLevel
    override fun setGuardLevel(level: Int) { guardLevel = level }
    override fun getAdvanceGuardLevel() = advanceGuardLevel
    override fun setAdvanceGuardLevel(level: Int) { advanceGuardLevel = level }
    override fun getRankingListForYear() = rankingForYear
    override fun setRankingListForYear(year: Int) { rankingForYear = year }
    override fun getRankingListForAll() = rankingForAll
    override fun setRankingListForAll(all: Int) { rankingForAll = all }
    override fun getManagerStatus() = managerStatus
    override fun setManagerStatus(managerStatus: Int) { this.managerStatus = managerStatus }
}
