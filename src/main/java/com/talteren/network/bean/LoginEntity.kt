package com.talteren.network.bean

/**
 * A signed-in account: its name and session; needNamePassword asks the user to set both first.
 */
data class LoginEntity(
    val name: String? = null,
    val sessionId: String? = null,
    val needNamePassword: Boolean = false
)
