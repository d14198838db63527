/*
 * Plain holders for PK messages: matching, start, end, errors, refusal, timeout, revenge,
 * punishment, guessing and mode toggles. Most carry a Long pkId, but PkInfoEntity keeps an Int and
 * PKModel sends ids as Strings, so comparing them needs a conversion.
 */
package com.lorvedor.evlivemodule.parser.pk

/**
 * PK匹配: 对方主播, pkType 2 为单向PK
 */
class PkMatchEntity {
    var pkId: Long = 0
    /**
     * 2 marks a one-way PK, per the class note; other values are not named here.
     */
    var pkType: Int = 0
    var otherSideName: String? = null
    var otherSideNickname: String? = null
    var otherSideLogoUrl: String? = null

    /**
     * Leaves the nicknames and logo out of the printed form.
     */
    override fun toString() = "PkMatchEntity(pkId=$pkId, pkType=$pkType, otherSideName=$otherSideName)"
}

/**
 * PK开始
 */
class PkInfoEntity {
    /**
     * Int, unlike the Long pkId of the other entities here.
     */
    var pkId: Int = 0
    var yourVid: String? = null
    var otherSideVid: String? = null

    override fun toString() = "PkInfoEntity(pkId=$pkId, yourVid=$yourVid, otherSideVid=$otherSideVid)"
}

/**
 * PK时间结束, isGotoRevenge 为直接进入复仇
 */
class PkEndEntity {
    var pkId: Long = 0
    var isGotoRevenge: Boolean = false

    override fun toString() = "PkEndEntity(pkId=$pkId, isGotoRevenge=$isGotoRevenge)"
}

/**
 * PK异常结束
 */
class PkExceptionEntity {
    var pkId: Long = 0
    var reason: String? = null

    override fun toString() = "PkExceptionEntity(pkId=$pkId, reason=$reason)"
}

/**
 * PK邀请被拒绝
 */
class PkRefuseEntity {
    var pkId: Long = 0
    var otherSideNickname: String? = null
    var reason: String? = null

    /**
     * reason is left out of the printed form.
     */
    override fun toString() = "PkRefuseEntity(pkId=$pkId, otherSideNickname=$otherSideNickname)"
}

/**
 * PK邀请超时
 */
class PkTimeoutEntity {
    var pkId: Long = 0

    override fun toString() = "PkTimeoutEntity(pkId=$pkId)"
}

/**
 * 收到复仇申请
 */
class PkRevengeApplyEntity {
    var pkId: Long = 0
    var otherSideNickname: String? = null
    var otherSideLogoUrl: String? = null

    override fun toString() = "PkRevengeApplyEntity(pkId=$pkId, otherSideNickname=$otherSideNickname)"
}

/**
 * 对方接受了复仇
 */
class PkRevengeAcceptEntity {
    var pkId: Long = 0

    override fun toString() = "PkRevengeAcceptEntity(pkId=$pkId)"
}

/**
 * 取消惩罚
 */
class PkCancelPunishEntity {
    var pkId: Long = 0

    override fun toString() = "PkCancelPunishEntity(pkId=$pkId)"
}

/**
 * 惩罚分数变化
 */
class PkPunishScoreEntity {
    /**
     * Defaults to zero like punishCurrentScore, so dividing by it before it is set fails.
     */
    var punishMaxScore: Int = 0
    var punishCurrentScore: Int = 0

    override fun toString() = "PkPunishScoreEntity(punishMaxScore=$punishMaxScore, punishCurrentScore=$punishCurrentScore)"
}

/**
 * 竞猜爆奖
 */
class PkChipReward {
    var name: String? = null
    var amount: Long = 0

    override fun toString() = "PkChipReward(name=$name, amount=$amount)"
}

/**
 * 竞猜结束
 */
class PkGuessEndEntity {
    var pkId: Long = 0
    var winSide: String? = null

    override fun toString() = "PkGuessEndEntity(pkId=$pkId, winSide=$winSide)"
}

/**
 * 竞猜积分: 双方的下注总额
 */
class PkGuessPushEntity {
    /**
     * Either side may be null; toString then prints null in its place.
     */
    var from: PkGuessSide? = null
    var to: PkGuessSide? = null

    override fun toString() = "PkGuessPushEntity(from=${from?.totalAmount}, to=${to?.totalAmount})"
}

/**
 * 竞猜一方
 */
class PkGuessSide {
    /**
     * An Int, while PkChipReward keeps its amount as a Long.
     */
    var totalAmount: Int = 0
}

/**
 * PK模式切换, mode 0 / 1
 */
class PkToggleMode {
    /**
     * PKModel.changePkMode sends the same two values as Strings.
     */
    var mode: Int = 0

    override fun toString() = "PkToggleMode(mode=$mode)"
}
