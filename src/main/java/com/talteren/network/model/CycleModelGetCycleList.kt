/*
 * Fetches the cycle list from CycleRepository, passing the hot flag through unchanged.
 */
package com.talteren.network.model

import com.talteren.network.bean.cycle.CycleEntity
import com.talteren.network.repository.remote.CycleRepository

suspend fun CycleModel.getCycleList(hot: Boolean): List<CycleEntity> {
        return CycleRepository.cycleList(hot)
}
