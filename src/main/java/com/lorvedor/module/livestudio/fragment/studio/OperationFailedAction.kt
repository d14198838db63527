/*
 * Ignores all five failure arguments and only shows a fixed "operation failed" toast, using the
 * network client's context.
 */
package com.lorvedor.module.livestudio.fragment.studio

import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.brivatix.common.util.ToastUtil

internal object OperationFailedAction : Function5<String, String, Boolean, String?, Throwable?, Unit> {
    override fun invoke(
        first: String,
        second: String,
        flag: Boolean,
        message: String?,
        throwable: Throwable?
    ) {
        ToastUtil.show(EVBaseNetworkClient.getContext(), "操作失败")
    }
}
