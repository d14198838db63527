/*
 * Ranking sizes, one RankNum per ranking; the list may be null.
 */
package com.lorvedor.module.livestudio.bean.message

/**
 * 各榜单的人数
 */
class ContributionNumBean {
    var rankNum: ArrayList<RankNum>? = null
}
