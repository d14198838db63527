package com.talteren.network.util

/**
 * The signed-in user's standing kept in memory while the app runs: the noble level from the last
 * profile, and the barley balance.
 */
object AssetBalanceUtils {
    private var nobleLevel = 0
    private var barley = 0L

    @JvmStatic
    fun setNobleLevel(level: Int) {
        nobleLevel = level
    }

    @JvmStatic
    fun getNobleLevel(): Int = nobleLevel

    @JvmStatic
    fun setBarley(value: Long) {
        barley = value
    }

    @JvmStatic
    fun getBarley(): Long = barley
}
