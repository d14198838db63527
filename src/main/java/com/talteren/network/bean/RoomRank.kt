package com.talteren.network.bean

import java.io.Serializable

/**
 * 直播间榜单设置
 */
class RoomRank : Serializable
