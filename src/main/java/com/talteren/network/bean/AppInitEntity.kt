package com.talteren.network.bean

/**
 * Addresses and text the app shows at its start.
 */
data class AppInitEntity(
    val privacyPolicyUrl: String? = null,
    val copyrightDescUrl: String? = null,
    val userProtocolUrl: String? = null,
    val welcomeDesc: String? = null
)
