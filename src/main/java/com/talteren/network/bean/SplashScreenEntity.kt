package com.talteren.network.bean

/**
 * A splash screen: the picture (url) shown for duration seconds between start_time and end_time
 * (ms); type 1 opens ad_url when tapped.
 */
data class SplashScreenEntity(
    val type: Int = 0,
    val url: String? = null,
    val ad_url: String? = null,
    val duration: Long = 0,
    val start_time: Long = 0,
    val end_time: Long = 0
)
