package com.talteren.network.room.repository

/** Users already looked up in this run, by IM id. */
object DBUserRepository {
    class User(val avatar: String?, val nickname: String?, val name: String?)

    private val users = HashMap<String, User>()

    fun getUser(imId: String): User? = users[imId]
}
