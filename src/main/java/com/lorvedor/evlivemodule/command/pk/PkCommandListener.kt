/*
 * Receives a live room's PK commands, with one method for each kind of command. PusherManager
 * calls these from a room custom message, decoding each key that is present into the parameter's
 * entity. One message can therefore reach several methods in a fixed order, and onDecideRevenge
 * gets null when its value is JSON null.
 */
package com.lorvedor.evlivemodule.command.pk

import com.lorvedor.evlivemodule.parser.pk.PkEndEntity
import com.lorvedor.evlivemodule.parser.pk.PkExceptionEntity
import com.lorvedor.evlivemodule.parser.pk.PkMatchEntity
import com.lorvedor.evlivemodule.parser.pk.PkRefuseEntity
import com.lorvedor.evlivemodule.parser.pk.PkRevengeAcceptEntity
import com.lorvedor.evlivemodule.parser.pk.PkRevengeApplyEntity

/**
 * 主播端收到的PK指令
 */
interface PkCommandListener {
    /** 收到PK邀请(随机或单向) */
    fun onPKReceivedApply(entity: PkMatchEntity?)

    /** 收到指定PK邀请 */
    fun onPKReceivedDesignateApply(entity: PkMatchEntity?)

    fun onPKRefused(pkRefuseEntity: PkRefuseEntity)

    fun onPKReceivedRevengeApply(pkRevengeApplyEntity: PkRevengeApplyEntity)

    fun onPKRevengeAccepted(pkRevengeAcceptEntity: PkRevengeAcceptEntity)

    /** 是否复仇, pkId 为上一场PK的id */
    fun onDecideRevenge(pkId: String?)

    fun onPKException(pkExceptionEntity: PkExceptionEntity)

    fun onPKEnd(pkEndEntity: PkEndEntity)
}
