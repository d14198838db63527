package com.lorvedor.sdk.im.room.dao

/**
 * 会话列表
 */
class ChatRoomDao
