package com.talteren.network.bean

/**
 * type 1: a cycle (id), 2: a live room (vid), 3: a trend (id).
 */
data class HotSpotEntity(val type: Int = 0, val id: Int = 0, val vid: String = "")
