package com.talteren.network.bean

/**
 * The user's balances: ecoin (the paid currency) and barley.
 */
data class MyAssetEntity(val ecoin: Long = 0, val barley: Long = 0)
