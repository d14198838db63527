package com.talteren.network.bean.pk

/**
 * A live's PK now: its mode (0 double, 1 single), the PK it is in, or else the revenge PK it is
 * in; neither when it is in no PK.
 */
class PKStatEntity {
    private var mode: Int? = null
    private var pk: PKEntity? = null
    private var revenge: PKEntity? = null

    fun getMode(): Int? = mode

    fun getPk(): PKEntity? = pk

    fun getRevenge(): PKEntity? = revenge
}
