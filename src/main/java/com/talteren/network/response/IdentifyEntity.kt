package com.talteren.network.response

/**
 * Whether the viewer has identified the user (identify), can do so now (available), and its price.
 */
data class IdentifyEntity(val identify: Boolean = false, val available: Boolean = false, val price: Int = 0)
