package com.talteren.network.util

import com.qz.video.utils.StatisticsUtils

/**
 * Usage events of the pay screens.
 */
object UMAnalysicEvent {
    const val EVENT_ALIPAY_RECHARGE = "alipay_recharge"

    @JvmStatic
    fun onEvent(eventId: String) = StatisticsUtils.onEvent(eventId)
}
