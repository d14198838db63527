/*
 * Builds the conversation list from the local chat table without a separate table. For one user,
 * the inner query picks each peer's highest rowId, which is the most recently inserted message.
 * The outer query returns those rows newest first. The nickname is left null for callers to fill
 * in. Deleting a conversation deletes its messages.
 */
package com.lorvedor.sdk.im.room.dao

import android.database.sqlite.SQLiteOpenHelper
import com.lorvedor.sdk.im.entity.EVIMChatRoomEntity

/**
 * 会话列表：每个会话对方一行，取本地私信里最后一条
 */
class ChatRoomDao(private val helper: SQLiteOpenHelper) {

    /** The conversations of [selfImUser], latest first. */
    fun getChatRooms(selfImUser: String): List<EVIMChatRoomEntity> =
        helper.readableDatabase.rawQuery(
            "SELECT peerImUser, messageContent, messageTime FROM ${UserChatContentDao.TABLE} WHERE rowId IN " +
                "(SELECT MAX(rowId) FROM ${UserChatContentDao.TABLE} WHERE selfImUser = ? GROUP BY peerImUser) " +
                "ORDER BY rowId DESC", arrayOf(selfImUser)
        ).toList { EVIMChatRoomEntity(it.text("peerImUser"), null, it.text("messageContent"), it.text("messageTime")) }

    /** Removes every message between [selfImUser] and [peerImUser]. */
    fun delete(selfImUser: String, peerImUser: String) {
        // Only that user's copy is removed. Rows stored under another selfImUser stay.
        helper.writableDatabase.delete(UserChatContentDao.TABLE, "selfImUser = ? AND peerImUser = ?", arrayOf(selfImUser, peerImUser))
    }
}
