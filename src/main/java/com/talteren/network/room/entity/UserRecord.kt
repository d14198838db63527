package com.talteren.network.room.entity

/**
 * A user seen in the app, kept on the device by name.
 */
data class UserRecord(
    val name: String,
    val impUser: String,
    val nickname: String,
    val avatar: String,
    val sex: String,
    val birthday: String
)
