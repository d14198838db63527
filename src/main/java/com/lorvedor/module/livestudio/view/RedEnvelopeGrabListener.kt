/*
 * Callbacks for a grabbed red envelope and for an announcement with name, count and time.
 */
package com.lorvedor.module.livestudio.view

/**
 * 红包抢完
 */
interface RedEnvelopeGrabListener {
    fun onRedEnvelopeGrabbed(info: HotRedEnvelopeInfo, readId: Long)
    fun onRedEnvelopeAnnounced(name: String, count: Long, time: Long)
}
