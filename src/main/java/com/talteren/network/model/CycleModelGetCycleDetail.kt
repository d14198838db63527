/*
 * Fetches the detail of one cycle by product id straight from CycleRepository.
 */
package com.talteren.network.model

import com.talteren.network.bean.cycle.CycleDetailEntity
import com.talteren.network.repository.remote.CycleRepository

suspend fun CycleModel.getCycleDetail(productId: Int): CycleDetailEntity {
    return CycleRepository.productDetail(productId)
}
