package com.lorvedor.module.livestudio.bean.message

/**
 * 入场消息跑道
 */
class EnterRoomRunWayEntity
