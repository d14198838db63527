/*
 * Keeps an older local message store in its own file, im_v0.db, separate from AppDatabase. A
 * single helper is created lazily. It holds one table keyed by messageId. save writes every field
 * of a PrivateLetterMessage and replaces any row with the same id, so a message saved twice leaves
 * one row with the latest fields.
 */
package com.lorvedor.sdk.im.v0

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lorvedor.sdk.im.bean.PrivateLetterMessage

/**
 * 旧版消息库：私信按 messageId 存一份
 */
class MessageStore private constructor(context: Context) : SQLiteOpenHelper(context, "im_v0.db", null, 1) {

    companion object {
        @Volatile
        private var instance: MessageStore? = null

        /**
         * The first call must pass a non-null context or !! throws. Later calls ignore the
         * context.
         */
        fun getDatabase(context: Context?): MessageStore = instance ?: synchronized(this) {
            instance ?: MessageStore(context!!.applicationContext).also { instance = it }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // No row id; messageId alone identifies a message.
        db.execSQL(
            "CREATE TABLE message (messageId TEXT PRIMARY KEY, imUser TEXT, toImUser TEXT, messageType TEXT, " +
                "messageContentType TEXT, messageContent TEXT, messageTime TEXT)"
        )
    }

    /**
     * Nothing migrates. A schema change needs a version bump and upgrade steps.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun save(context: Context?, message: PrivateLetterMessage) {
        val values = ContentValues().apply {
            put("messageId", message.messageId)
            put("imUser", message.imUser)
            put("toImUser", message.toImUser)
            put("messageType", message.messageType)
            put("messageContentType", message.messageContentType)
            put("messageContent", message.messageContent)
            put("messageTime", message.messageTime)
        }
        // CONFLICT_REPLACE deletes the old row with that messageId and inserts the new one.
        writableDatabase.insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
