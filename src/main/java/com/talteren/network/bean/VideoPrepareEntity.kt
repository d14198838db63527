/*
 * An immutable holder for a single nullable play URL.
 */
package com.talteren.network.bean

data class VideoPrepareEntity(val playUrl: String? = null)
