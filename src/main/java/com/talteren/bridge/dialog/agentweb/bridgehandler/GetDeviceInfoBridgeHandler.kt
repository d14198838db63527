/*
 * Answers a JS bridge call with ShareDialogHelper.getDeviceInfo() through the callback; the
 * incoming data is ignored, and nothing is returned when the callback is null.
 */
package com.talteren.bridge.dialog.agentweb.bridgehandler

import com.talteren.bridge.utils.ShareDialogHelper
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction

class GetDeviceInfoBridgeHandler : BridgeHandler {

    override fun handler(data: String?, callback: CallBackFunction?) {
        val info = ShareDialogHelper.getDeviceInfo()
        callback?.onCallBack(info)
    }

    companion object
}
