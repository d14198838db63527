package com.brivatix.live.beauty.effect.utils

import com.brivatix.common.util.ToastUtil
import com.lorvedor.sdk.network.EVBaseNetworkClient

object ToastUtils {
    /** A short toast in the application's context. */
    fun show(message: String?) = ToastUtil.show(EVBaseNetworkClient.getContext(), message)
}
