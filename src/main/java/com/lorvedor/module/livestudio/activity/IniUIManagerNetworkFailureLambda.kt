/*
 * Failure callback that ignores its code, message, kick and error arguments and always shows the
 * same fixed toast through the network client context.
 */
package com.lorvedor.module.livestudio.activity

import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.brivatix.common.util.ToastUtil

internal object IniUIManagerNetworkFailureLambda : Function5<String, String, Boolean, String?, Throwable?, Unit> {
    override fun invoke(code: String, message: String, isOnKicked: Boolean, kickedReason: String?, isOnExited: Throwable?) {
        ToastUtil.show(EVBaseNetworkClient.context, "操作失败")
    }
}
