/*
 * Searches topics by name one page at a time through CycleRepository.searchTopics.
 */
package com.talteren.network.model

import com.talteren.network.bean.cycle.CycleBasePageEntity
import com.talteren.network.bean.cycle.CycleDetailEntity
import com.talteren.network.repository.remote.CycleRepository

suspend fun CycleModel.getCycleByName(refresh: Boolean, name: String, start: Int): CycleBasePageEntity<CycleDetailEntity> {
// When appending, the cursor is the id of the last item already in cycleLiveData; a refresh sends
// cursor 0.
val lastId: Int = if (!refresh) {
    cycleLiveData.value?.list!![cycleLiveData.value?.list!!.size - 1].id
} else {
    0
}
  // the third parameter keeps its default value
  return CycleRepository.searchTopics(name, start, cursor = lastId)
}
