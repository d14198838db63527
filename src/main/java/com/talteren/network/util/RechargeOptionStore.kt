/*
 * Writes one option id into app preferences under a fixed key, through a single instance created
 * eagerly in the companion.
 */
package com.talteren.network.util

import com.lorvedor.sdk.network.EVBaseNetworkClient
import lib.core.base.prefs.AppPreferences

/**
 * Keeps the first-recharge award plan the user last paid for.
 */
class RechargeOptionStore private constructor() {

    /**
     * The context is fetched from the network client on every call rather than stored in the
     * instance.
     */
    fun saveOptionId(optionId: String?) {
        AppPreferences.getInstance(EVBaseNetworkClient.getContext()).putString(KEY_OPTION_ID, optionId)
    }

    companion object {
        private const val KEY_OPTION_ID = "key_recharge_award_option_id"
        private val instance = RechargeOptionStore()

        @JvmStatic
        fun getInstance(): RechargeOptionStore = instance
    }
}
