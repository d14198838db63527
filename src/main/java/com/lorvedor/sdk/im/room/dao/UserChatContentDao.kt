/*
 * Stores and fetches chat messages in the user_chat_content table through the shared helper. Every
 * row is keyed by rowId. values drops rowId when it is 0, so insert adds a new row; otherwise
 * insert replaces the row with that id. Lookups go through select, which maps each cursor row to a
 * UserChatContent. The Cursor extensions at the bottom are shared with the other DAOs.
 */
package com.lorvedor.sdk.im.room.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lorvedor.sdk.im.room.entity.UserChatContent

class UserChatContentDao(private val helper: SQLiteOpenHelper) {

    /**
     * rowId 为 0 时新增一行，否则替换那一行。返回存入的 rowId
     */
    fun insert(content: UserChatContent): Long =
        helper.writableDatabase.insertWithOnConflict(TABLE, null, values(content), SQLiteDatabase.CONFLICT_REPLACE)

    /**
     * Matches by rowId only. A content whose rowId is still 0 updates nothing.
     */
    fun update(content: UserChatContent) {
        helper.writableDatabase.update(TABLE, values(content), "rowId = ?", arrayOf(content.rowId.toString()))
    }

    /**
     * Finds a message by id within one conversation. Any empty list means it is not stored for
     * that pair.
     */
    fun query(selfImUser: String, peerImUser: String, messageId: String): List<UserChatContent> =
        select("selfImUser = ? AND peerImUser = ? AND messageId = ?", selfImUser, peerImUser, messageId)

    fun getByUserAndMessage(selfImUser: String, messageId: String): List<UserChatContent> =
        select("selfImUser = ? AND messageId = ?", selfImUser, messageId)

    /**
     * Column names are read by name, so a missing column throws IllegalArgumentException.
     */
    private fun select(where: String, vararg args: String): List<UserChatContent> =
        helper.readableDatabase.query(TABLE, null, where, args, null, null, null).toList {
            UserChatContent().apply {
                // Copies the real rowId, so the object can be passed to update or insert and hit
                // the same row.
                rowId = it.getLong(it.getColumnIndexOrThrow("rowId"))
                selfImUser = it.text("selfImUser")
                peerImUser = it.text("peerImUser")
                imUser = it.text("imUser")
                messageId = it.text("messageId")
                messageType = it.text("messageType")
                messageContentType = it.text("messageContentType")
                messageContent = it.text("messageContent")
                messageTime = it.text("messageTime")
            }
        }

    private fun values(content: UserChatContent) = ContentValues().apply {
        // Leaving rowId out lets AUTOINCREMENT pick it. Example: rowId 0 yields a new row id, and
        // rowId 17 overwrites row 17.
        if (content.rowId != 0L) put("rowId", content.rowId)
        put("selfImUser", content.selfImUser)
        put("peerImUser", content.peerImUser)
        put("imUser", content.imUser)
        put("messageId", content.messageId)
        put("messageType", content.messageType)
        put("messageContentType", content.messageContentType)
        put("messageContent", content.messageContent)
        put("messageTime", content.messageTime)
    }

    companion object {
        /**
         * Also used by AppDatabase's CREATE TABLE and by ChatRoomDao's queries.
         */
        const val TABLE = "user_chat_content"
    }
}

/**
 * A NULL column reads as an empty string, matching UserChatContent's defaults.
 */
internal fun Cursor.text(column: String): String = getString(getColumnIndexOrThrow(column)) ?: ""

/** 读出每一行并关闭 cursor */
internal fun <T> Cursor.toList(row: (Cursor) -> T): List<T> = use {
    val list = ArrayList<T>()
    // A fresh cursor starts before the first row, so the first moveToNext lands on row one. An
    // empty result gives an empty list.
    while (moveToNext()) list.add(row(this))
    list
}
