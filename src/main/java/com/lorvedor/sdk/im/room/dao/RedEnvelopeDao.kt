/*
 * Reads and updates red-envelope read flags keyed by message id.
 */
package com.lorvedor.sdk.im.room.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import com.lorvedor.sdk.im.room.entity.RedEnvelope

class RedEnvelopeDao(private val helper: SQLiteOpenHelper) {

    /**
     * Returns at most one row, because messageId is the table's primary key.
     */
    fun getByMessageId(messageId: String): List<RedEnvelope> =
        helper.readableDatabase.query("red_envelope", null, "messageId = ?", arrayOf(messageId), null, null, null)
            .toList { RedEnvelope(it.text("messageId"), it.getInt(it.getColumnIndexOrThrow("isRead")) == 1) }

    fun update(redEnvelope: RedEnvelope) {
        // Boolean isRead is written as 1 or 0, which getByMessageId compares with 1.
        val values = ContentValues().apply { put("isRead", redEnvelope.isRead) }
        // Changes only an existing row; a message id with no row is left absent.
        helper.writableDatabase.update("red_envelope", values, "messageId = ?", arrayOf(redEnvelope.messageId))
    }
}
