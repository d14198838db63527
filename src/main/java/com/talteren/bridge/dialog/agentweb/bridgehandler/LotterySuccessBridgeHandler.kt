/*
 * Logs the bridge payload and passes the raw data string, unparsed and possibly null, into the
 * LiveDataBusX "onLotterySuccess" entry; no reply goes through the callback.
 */
package com.talteren.bridge.dialog.agentweb.bridgehandler

import com.brivatix.common.util.LogUtil
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obtavo.lib_base.lifecycle.LiveDataBusX

/// 抽奖成功 将领取信息传递给我们
class LotterySuccessBridgeHandler : BridgeHandler {

    override fun handler(data: String?, callback: CallBackFunction?) {
        LogUtil.log("BridgeHandler", "data= $data")
        LiveDataBusX.get().with("onLotterySuccess", String::class.java).value = data
    }

    companion object
}
