/*
 * Logs the bridge payload and sets the LiveDataBusX "getLotteryTicket" entry to an empty string,
 * so only the call itself is passed on, not its data; the callback stays unused.
 */
package com.talteren.bridge.dialog.agentweb.bridgehandler

import com.brivatix.common.util.LogUtil
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obtavo.lib_base.lifecycle.LiveDataBusX

/// 调起 抽奖购买机会 弹层
class GetLotteryTicketBridgeHandler : BridgeHandler {

    override fun handler(data: String?, callback: CallBackFunction?) {
        LogUtil.log("BridgeHandler", "data= $data")
        LiveDataBusX.get().with("getLotteryTicket", String::class.java).value = ""
    }

    companion object
}
