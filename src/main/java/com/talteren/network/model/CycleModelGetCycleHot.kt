/*
 * Loads a page of one topic through CycleRepository.topicPage, sending both a scroll id and a
 * cursor.
 */
package com.talteren.network.model

import com.talteren.network.bean.cycle.CycleBasePageEntity
import com.talteren.network.bean.cycle.CycleDetailEntity
import com.talteren.network.repository.remote.CycleRepository

suspend fun CycleModel.getCycleHot(refresh: Boolean, topicId: Int): CycleBasePageEntity<CycleDetailEntity> {
    // When appending, this is the next value of the current page, or 0 if there is none; a refresh
    // resets it to 0.
    val scrollId = if (!refresh) {
        cycleLiveData.value?.next ?: 0
    } else {
        0
    }
    // This is the id of the last item already loaded, or 0 on refresh.
    val lastId: Int = if (!refresh) {
        cycleLiveData.value?.list!![cycleLiveData.value?.list!!.size - 1].id
    } else {
        0
    }
    // the third parameter keeps its default value
    return CycleRepository.topicPage(topicId, scrollId, cursor = lastId)
}
