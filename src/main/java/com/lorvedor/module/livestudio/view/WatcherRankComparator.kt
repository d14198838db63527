/*
 * Orders watchers for a list. All-time rank comes first, then yearly rank, both ascending, so
 * ranked watchers come before unranked ones. Ties are broken by guard level, VIP level, newV
 * level, level, manager status and top VIP, each in descending order. compare writes the four
 * normalized ranks into fields that are overwritten on every call and read nowhere else.
 */
package com.lorvedor.module.livestudio.view

import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState

/**
 * 观众列表排序
 */
class WatcherRankComparator : Comparator<StudioLevelState> {

    // o1 的总榜、年榜排名（未上榜记为 1000）
    private var rankingForAll1 = 0
    private var rankingForYear1= 0
    // o2 的总榜、年榜排名（未上榜记为 1000）
    private var rankingForAll2 = 0
    private var rankingForYear2= 0

    override fun compare(o1: StudioLevelState, o2: StudioLevelState): Int {

        // 总榜排名
        rankingForAll1 = if (o1.getRankingListForAll() == 0) {
            // Rank 0 becomes 1000, so an unranked watcher sorts after any rank below 1000.
            1000
        } else {
            o1.getRankingListForAll()
        }
        // 年榜排名
        rankingForYear1 = if (o1.getRankingListForYear() == 0) {
            1000
        } else {
            o1.getRankingListForYear()
        }

        rankingForAll2 = if (o2.getRankingListForAll() == 0) {
            1000
        } else {
            o2.getRankingListForAll()
        }
        // 年榜排名
        rankingForYear2 = if (o2.getRankingListForYear() == 0) {
            1000
        } else {
            o2.getRankingListForYear()
        }
        // 先按总榜，再按年榜
        if (rankingForAll1 != rankingForAll2) {
            // Lower rank comes first: all-time rank 2 against unranked gives 2 - 1000 = -998,
            // which puts o1 first.
            return rankingForAll1-rankingForAll2
        } else if (rankingForYear1 != rankingForYear2) {
            return  rankingForYear1-rankingForYear2
        }

        //守护
        if (o1.getGuardLevel() != o2.getGuardLevel()) {
            // From here on, o2 is compared against o1, so higher values sort earlier.
            return o2.getGuardLevel().compareTo(o1.getGuardLevel())
        }
        //vip
        if (o1.getVipLevel() != o2.getVipLevel()) {
            return o2.getVipLevel().compareTo(o1.getVipLevel())
        }
        if (o1.newVLevel() != o2.newVLevel()) {
            return o2.newVLevel().compareTo(o1.newVLevel())
        }
        if (o1.getLevel() != o2.getLevel()) {
            return o2.getLevel().compareTo(o1.getLevel())
        }
        //管理员
        if (o1.getManagerStatus() != o2.getManagerStatus()) {
            return o2.getManagerStatus().compareTo(o1.getManagerStatus())
        }
        if (o1.isTopVip() != o2.isTopVip()) {
            // Boolean compareTo puts false before true, so the reversed call puts top VIP watchers
            // first.
            return o2.isTopVip().compareTo(o1.isTopVip())
        }
        return 0
    }
}
