package com.talteren.network.util

import com.qz.video.utils.StatisticsUtils

/** Usage events of the message centre. */
object AnalyticsUtil {
    const val EVENT_SECRETARY = "secretary"

    @JvmStatic
    fun onEvent(eventId: String) = StatisticsUtils.onEvent(eventId)
}
