package com.qz.video.mvp.view.graffiti

/**
 * One point of a graffiti drawing: where it is (in the drawing's pixels), the stroke (drawId) it
 * belongs to, the gift it shows and what that gift costs.
 */
data class GraffitiPosition(
    val x: Int,
    val y: Int,
    val drawId: Int,
    val giftId: Int,
    val cost: Int
)
