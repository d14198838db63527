/*
 * Parses the bridge payload into SavePosterEntity with GsonUtils and sets the result on the
 * LiveDataBusX "downloadSharePoster" entry; the callback is unused.
 */
package com.talteren.bridge.dialog.agentweb.bridgehandler

import com.brivatix.common.util.GsonUtils
import com.brivatix.common.util.LogUtil
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import java.io.Serializable

class SavePosterBridgeHandler : BridgeHandler {

    override fun handler(data: String?, callback: CallBackFunction?) {
        LogUtil.log("BridgeHandler", "data= $data")
        LiveDataBusX.get().with("downloadSharePoster", SavePosterEntity::class.java).value =
            GsonUtils.fromJson(data, SavePosterEntity::class.java)
    }

    /**
     * Every parameter has a default, so a no-arg constructor exists and fields absent from the
     * JSON keep these values: null URLs, a poster size of 0, and -1 for the code position and
     * size.
     */
    class SavePosterEntity(
            var shareUrl: String? = null,
            var posterUrl: String? = null,
            var posterWidth: Float = 0f,
            var posterHeight: Float = 0f,
            var codeX: Float = -1f,
            var codeY: Float = -1f,
            var codeSize: Float = -1f
    ) : Serializable

    companion object
}
