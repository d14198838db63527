package com.lorvedor.evlivemodule.enums

/**
 * Who may watch a live, by the permission number a room or a list entry carries.
 */
enum class LivePermission(val type: Int) {
    /** Anyone may watch. */
    PUBLIC(0),

    /** Watched for a price. */
    PAID(7)
}
