/*
 * Logs the bridge payload, then sets the LiveDataBusX "pushToRecharge" entry to an empty string,
 * so only the call itself is signalled; the data and the callback go unused.
 */
package com.talteren.bridge.dialog.agentweb.bridgehandler

import com.brivatix.common.util.LogUtil
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obtavo.lib_base.lifecycle.LiveDataBusX

/// 调起 购买rt 弹层
class PushToRechargeBridgeHandler : BridgeHandler {

    override fun handler(data: String?, callback: CallBackFunction?) {
        LogUtil.log("BridgeHandler", "data= $data")
        LiveDataBusX.get().with("pushToRecharge", String::class.java).value = ""
    }

    companion object
}
