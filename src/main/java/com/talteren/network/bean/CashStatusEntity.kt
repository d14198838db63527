package com.talteren.network.bean

/**
 * status 1: the withdrawal went through; otherwise message says why not.
 */
data class CashStatusEntity(val status: Int = 0, val message: String? = null)
