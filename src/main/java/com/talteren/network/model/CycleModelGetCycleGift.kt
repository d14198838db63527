/*
 * Fetches the gift list for the given price directly from CycleRepository.
 */
package com.talteren.network.model

import com.talteren.network.bean.cycle.CycleGiftBean
import com.talteren.network.repository.remote.CycleRepository

suspend fun CycleModel.getCycleGift(price: Int): List<CycleGiftBean> {
    return CycleRepository.giftList(price)
}
