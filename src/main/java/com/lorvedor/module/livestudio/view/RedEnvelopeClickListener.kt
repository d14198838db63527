/*
 * Single callback carrying the HotRedEnvelopeInfo of a clicked red envelope.
 */
package com.lorvedor.module.livestudio.view

/**
 * 红包点击
 */
interface RedEnvelopeClickListener {
    fun onRedEnvelopeClicked(info: HotRedEnvelopeInfo)
}
