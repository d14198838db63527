/*
 * Handles a JS bridge call by logging its data, then setting the LiveDataBusX "closePopup" entry
 * to an empty string, so the payload itself is dropped.
 */
package com.talteren.bridge.dialog.agentweb.bridgehandler

import com.brivatix.common.util.LogUtil
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obtavo.lib_base.lifecycle.LiveDataBusX

/// 关闭弹层
class ClosePopupBridgeHandler : BridgeHandler {

    override fun handler(data: String?, callback: CallBackFunction?) {
        LogUtil.log("BridgeHandler", "data= $data")
        LiveDataBusX.get().with("closePopup", String::class.java).value = ""
    }

    companion object
}
