package com.lorvedor.module.livestudio.view

import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState

/**
 * 观众列表排序
 */
class WatcherRankComparator : Comparator<StudioLevelState> {

    // o1 的总榜、年榜排名（未上榜记为 1000）
    private var rankingForAll1 = 0
    /**
     * These fields hold only the values of the current compare call. Each call overwrites them.
     */
    private var rankingForYear1= 0
    // o2 的总榜、年榜排名（未上榜记为 1000）
    private var rankingForAll2 = 0
    private var rankingForYear2= 0

    /**
     * An unranked viewer (rank 0) is counted as 1000, so ranked viewers sort first in ascending
     * rank. For example, ranks 2 and 0 give 2 - 1000 = -998, and the rank-2 viewer comes first.
     */
    override fun compare(o1: StudioLevelState, o2: StudioLevelState): Int {

        // 总榜排名
        rankingForAll1 = if (o1.rankingForAll() == 0) {
            1000
        } else {
            o1.rankingForAll()
        }
        // 年榜排名
        rankingForYear1 = if (o1.rankingForYear() == 0) {
            1000
        } else {
            o1.rankingForYear()
        }

        rankingForAll2 = if (o2.rankingForAll() == 0) {
            1000
        } else {
            o2.rankingForAll()
        }
        // 年榜排名
        rankingForYear2 = if (o2.rankingForYear() == 0) {
            1000
        } else {
            o2.rankingForYear()
        }
        // 先按总榜，再按年榜
        if (rankingForAll1 != rankingForAll2) {
            return rankingForAll1-rankingForAll2
        } else if (rankingForYear1 != rankingForYear2) {
            return  rankingForYear1-rankingForYear2
        }

        //守护
        if (o1.guardLevel() != o2.guardLevel()) {
            // From here on, ties are broken in descending order: guard, vip, newV, level, manager.
            return o2.guardLevel().compareTo(o1.guardLevel())
        }
        //vip
        if (o1.vipLevel() != o2.vipLevel()) {
            return o2.vipLevel().compareTo(o1.vipLevel())
        }
        if (o1.newVLevel() != o2.newVLevel()) {
            return o2.newVLevel().compareTo(o1.newVLevel())
        }
        if (o1.getLevel() != o2.getLevel()) {
            return o2.getLevel().compareTo(o1.getLevel())
        }
        //管理员
        if (o1.managerLevel() != o2.managerLevel()) {
            return o2.managerLevel().compareTo(o1.managerLevel())
        }
        if (o1.isTopVip() != o2.isTopVip()) {
            // Boolean compareTo orders false before true, so swapping the operands puts top VIPs
            // first.
            return o2.isTopVip().compareTo(o1.isTopVip())
        }
        return 0
    }
}
