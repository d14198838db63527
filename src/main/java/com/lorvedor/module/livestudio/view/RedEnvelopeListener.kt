/*
 * Callbacks for countdown ticks with reshow and countdown times, and for received or opened
 * envelopes.
 */
package com.lorvedor.module.livestudio.view

interface RedEnvelopeListener {
    fun onCountdownTick(reshowTime: Long, countdownTime: Long)
    fun onRedEnvelopeReceived(info: HotRedEnvelopeInfo)
    fun onRedEnvelopeOpened(info: HotRedEnvelopeInfo, readId: Long)
}
