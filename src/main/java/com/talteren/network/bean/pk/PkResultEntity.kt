/*
 * A mutable result record with both sides' win counts, the punishment scores and a revenge flag.
 */
package com.talteren.network.bean.pk

/**
 * PK 结果, pkResult 1 为胜
 */
class PkResultEntity {
    var pkId: Int = 0
    var pkResult: Int = 0
    var yourWinNum: Int = 0
    var otherSideWinNum: Int = 0
    var punishMaxScore: Int = 0
    var punishCurrentScore: Int = 0
    // 可以复仇
    var isCanRevenge: Boolean = false
}
