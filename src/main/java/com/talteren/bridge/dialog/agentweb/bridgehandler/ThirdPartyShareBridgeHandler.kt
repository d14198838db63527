/*
 * Logs the bridge payload and stores the raw data string, which may be null, in the LiveDataBusX
 * "thirdpartyShare" entry without parsing it or calling back.
 */
package com.talteren.bridge.dialog.agentweb.bridgehandler

import com.brivatix.common.util.LogUtil
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obtavo.lib_base.lifecycle.LiveDataBusX

class ThirdPartyShareBridgeHandler : BridgeHandler {

    override fun handler(data: String?, callback: CallBackFunction?) {
        LogUtil.log("BridgeHandler", "data= $data")
        LiveDataBusX.get().with("thirdpartyShare", String::class.java).value = data
    }

    companion object
}
