/*
 * Holds share data from a web popup and a platform number, which shareType maps to a ShareType by
 * matching its num.
 */
package com.talteren.bridge.dialog.agentweb.webshare

import com.brivatix.common.util.LogUtil
import com.talteren.bridge.view.ShareType
import java.io.Serializable

/**
 * webview 弹层传递的分享数据
 */
class WebShareEntity : Serializable {
    var data: WebShareContent? = null
    var platform = 0
    private val platformToShareType: ShareType
        get() {
            // Falls back to WECHAT when no ShareType num equals platform; if several match, the
            // last one in enum order wins.
            var fina = ShareType.WECHAT
            val it = ShareType.values().iterator()
            while (it.hasNext()) {
                val type = it.next()
                if (type.num == platform) {
                    LogUtil.log("platformToShareType", type.title)
                    fina = type
                }
            }
            return fina
        }
    val shareType get() = platformToShareType
}
