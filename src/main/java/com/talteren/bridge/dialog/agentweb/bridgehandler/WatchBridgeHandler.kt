/*
 * Parses the bridge payload as JSON into WatchInfo with GsonUtils and sets it on the LiveDataBusX
 * "watch" entry; no reply is sent.
 */
package com.talteren.bridge.dialog.agentweb.bridgehandler

import com.brivatix.common.util.GsonUtils
import com.brivatix.common.util.LogUtil
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import java.io.Serializable

class WatchBridgeHandler : BridgeHandler {

    override fun handler(data: String?, callback: CallBackFunction?) {
        LogUtil.log("BridgeHandler", "data= $data")
        LiveDataBusX.get().with("watch", WatchInfo::class.java).value =
            GsonUtils.fromJson(data, WatchInfo::class.java)
    }

    /**
     * Both fields start as empty strings, and those remain when the JSON omits them.
     */
    class WatchInfo : Serializable {
        var id: String = ""
        var type: String = ""
    }

    companion object
}
