/*
 * Keeps a device-local SQLite table of seen users, one row per name, behind a lazily created
 * process-wide helper. Callers get the helper from getInstance and then a UserDao from userDao.
 */
package com.talteren.network.room

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.talteren.network.room.entity.UserRecord

/**
 * The app's local store of users it has seen.
 */
class NetworkDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "network.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The name column is the primary key, which makes the replace-on-conflict insert below
        // work per user.
        db.execSQL(
            "CREATE TABLE user (name TEXT PRIMARY KEY, imp_user TEXT, nickname TEXT, avatar TEXT, sex TEXT, birthday TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun userDao(): UserDao = UserDao(this)

    class UserDao(private val database: NetworkDatabase) {
        /** Stores the record, replacing the one of the same name. */
        fun insert(record: UserRecord) {
            val values = ContentValues().apply {
                put("name", record.name)
                put("imp_user", record.impUser)
                put("nickname", record.nickname)
                put("avatar", record.avatar)
                put("sex", record.sex)
                put("birthday", record.birthday)
            }
            // CONFLICT_REPLACE drops the existing row with the same name and writes the new one,
            // so inserting user a twice leaves one row holding the second values.
            database.writableDatabase.insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    companion object {
        @Volatile
        private var instance: NetworkDatabase? = null

        @JvmStatic
        fun getInstance(): NetworkDatabase =
            instance ?: synchronized(this) {
                // The value is checked again inside the lock, so two threads racing the first call
                // create one helper. EVBaseNetworkClient must already have its context.
                instance ?: NetworkDatabase(EVBaseNetworkClient.getContext()).also { instance = it }
            }
    }
}
