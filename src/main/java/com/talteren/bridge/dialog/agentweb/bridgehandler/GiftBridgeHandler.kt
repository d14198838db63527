/*
 * Parses the bridge payload as JSON into GiftWebInfo with GsonUtils and stores the result in the
 * LiveDataBusX "sendPresents" entry.
 */
package com.talteren.bridge.dialog.agentweb.bridgehandler

import com.brivatix.common.util.GsonUtils
import com.brivatix.common.util.LogUtil
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import java.io.Serializable

class GiftBridgeHandler : BridgeHandler {

    override fun handler(data: String?, callback: CallBackFunction?) {
        LogUtil.log("BridgeHandler", "data= $data")
        LiveDataBusX.get().with("sendPresents", GiftWebInfo::class.java).value =
            GsonUtils.fromJson(data, GiftWebInfo::class.java)
    }

    class GiftWebInfo : Serializable {
        /**
         * Keeps -1 when the JSON has no id, because the no-arg constructor sets this value before
         * parsing.
         */
        var id: Int = -1
    }

    companion object
}
