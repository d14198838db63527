/*
 * Returns CycleRepository.categoryMap as the notice map, with no further processing.
 */
package com.talteren.network.model

import com.talteren.network.repository.remote.CycleRepository

suspend fun CycleModel.getCycleNotice(): Map<String, String> {
    return CycleRepository.categoryMap()
}
