package com.lorvedor.evlivemodule.enums

/**
 * Who may watch a live, by the permission number a room or a list entry carries.
 */
enum class LivePermission(val type: Int) {
    /** Watched for a price. */
    PAID(7)
}
