package com.talteren.bridge.pay

import android.content.Context
import com.talteren.bridge.auto_service.AutoService

/**
 * 充值入口
 */
object PayHelper {
    /**
     * Opens the app's recharge screen with no product chosen; nothing happens without the app
     * module.
     */
    @JvmStatic
    fun startRecharge(context: Context) {
        AutoService.loadAppModuleService()?.startCashInActivity(context, "")
    }
}
