/*
 * Immutable Serializable value holding increments, picture lists and topic ids; either picture
 * list may be null.
 */
package com.talteren.network.bean

import java.io.Serializable

data class QuickJoinEntity(
    val cycleIncr: Int,
    val cyclePics: List<String>? = null,
    val cycleTopicIds: List<Int>,
    val trendsIncr: Int,
    val trendsPics: List<String>? = null
) : Serializable
