package com.lorvedor.module.livestudio.bean.message

/**
 * 粉丝团/守护特权项, isDraw 为 1 时未解锁
 */
class FansPrivilege(var descId: Int, var resId: Int, var isDraw: Int = 0)
