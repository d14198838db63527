/*
 * Single callback reporting a seat position with add and local-user flags.
 */
package com.lorvedor.module.livestudio.view

interface SeatChangeListener {
    fun onSeatChanged(position: Int, isAdd: Boolean, isLocalUser: Boolean)
}
