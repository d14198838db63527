/*
 * Shows a fixed confirmation toast through the network client context each time it is invoked.
 */
package com.lorvedor.module.livestudio.activity

import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.brivatix.commen.util.ToastUtils2

internal object OnCommentSendLambda : () -> Unit {
    override fun invoke() {
        ToastUtils2.show(EVBaseNetworkClient.context, "世界喇叭发送成功")
    }
}
