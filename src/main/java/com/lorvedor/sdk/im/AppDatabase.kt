/*
 * Opens the local IM SQLite file "im.db" at version 1 as a single shared helper. onCreate makes a
 * chat-message table and a red-envelope table. Each DAO getter returns a new DAO wrapping this
 * same helper. The DAOs hold no state beyond the helper.
 */
package com.lorvedor.sdk.im

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lorvedor.sdk.im.room.dao.ChatRoomDao
import com.lorvedor.sdk.im.room.dao.RedEnvelopeDao
import com.lorvedor.sdk.im.room.dao.UserChatContentDao

/**
 * IM 本地库：私信和红包
 */
class AppDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "im.db", null, 1) {

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Double-checked locking on the volatile field creates one helper per process. It keeps
         * the application context, not the caller's.
         */
        fun getInstance(context: Context): AppDatabase? = instance ?: synchronized(this) {
            instance ?: AppDatabase(context.applicationContext).also { instance = it }
        }
    }

    fun chatRoomDao() = ChatRoomDao(this)

    fun userChatContentDao() = UserChatContentDao(this)

    fun redEnvelopeDao() = RedEnvelopeDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        // The AUTOINCREMENT rowId is what UserChatContentDao inserts or replaces by. ChatRoomDao
        // takes the latest message per peer from it.
        db.execSQL(
            "CREATE TABLE ${UserChatContentDao.TABLE} (rowId INTEGER PRIMARY KEY AUTOINCREMENT, selfImUser TEXT, " +
                "peerImUser TEXT, imUser TEXT, messageId TEXT, messageType TEXT, messageContentType TEXT, " +
                "messageContent TEXT, messageTime TEXT)"
        )
        // messageId is the primary key, so each red-envelope message has at most one row.
        db.execSQL("CREATE TABLE red_envelope (messageId TEXT PRIMARY KEY, isRead INTEGER)")
    }

    /**
     * Nothing migrates. A schema change here also needs a version bump and upgrade steps.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
