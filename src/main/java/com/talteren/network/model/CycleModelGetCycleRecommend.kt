/*
 * Loads a page of recommended cycles through CycleRepository.recommendedPage.
 */
package com.talteren.network.model

import com.talteren.network.bean.cycle.CycleBasePageEntity
import com.talteren.network.bean.cycle.CycleDetailEntity
import com.talteren.network.repository.remote.CycleRepository

suspend fun CycleModel.getCycleRecommend(refresh: Boolean, start: Int): CycleBasePageEntity<CycleDetailEntity> {
// start is passed through as given; the cursor is the id of the last item in cycleLiveData, or 0
// when refresh is true.
val lastId: Int = if (!refresh) {
    cycleLiveData.value?.list!![cycleLiveData.value?.list!!.size - 1].id
} else {
    0
}
// the second parameter keeps its default value
return CycleRepository.recommendedPage(start, cursor = lastId)
}
