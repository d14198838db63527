/*
 * The score before and after a change, each paired with its contributor ranking.
 */
package com.talteren.network.bean.pk

/**
 * PK 分数变化
 */
class PkScoreEntity {
    var fromScore: Int = 0
    var toScore: Int = 0
    var fromRank: List<User>? = null
    var toRank: List<User>? = null
}
