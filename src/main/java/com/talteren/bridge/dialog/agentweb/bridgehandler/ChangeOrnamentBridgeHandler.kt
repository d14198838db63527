/*
 * Receives a JS bridge call, logs the payload, and stores the raw data string, which may be null,
 * in the LiveDataBusX "changeOrnament" entry; the callback is never called.
 */
package com.talteren.bridge.dialog.agentweb.bridgehandler

import com.brivatix.common.util.LogUtil
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obtavo.lib_base.lifecycle.LiveDataBusX

class ChangeOrnamentBridgeHandler : BridgeHandler {

    override fun handler(data: String?, callback: CallBackFunction?) {
        LogUtil.log("BridgeHandler", "changeOrnament:data= $data")
        LiveDataBusX.get().with("changeOrnament", String::class.java).value = data
    }

    companion object
}
