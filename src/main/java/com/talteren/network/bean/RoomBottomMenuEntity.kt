package com.talteren.network.bean

/**
 * 直播间底部菜单
 */
class RoomBottomMenuEntity
