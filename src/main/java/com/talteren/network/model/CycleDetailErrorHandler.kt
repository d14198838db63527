/*
 * Handles an AppException from a cycle detail request by closing the screen, but only when built
 * with finish set to true.
 */
package com.talteren.network.model

import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.brivatix.common.util.ToastUtil
import com.talteren.network.jetpackmvvm.AppException
import com.obtavo.lib_base.lifecycle.ActivityStack

class CycleDetailErrorHandler(private val finish: Boolean, private val model: CycleModel): (AppException) -> Unit {
    override fun invoke(it: AppException) {
        // When finish is false, the exception is dropped and nothing is shown.
        if (finish) {
            model.finishLiveData.postValue(true)
            ToastUtil.show(EVBaseNetworkClient.getContext(), "该圈子内容消失了~")
            // Closes whichever activity is on top of the stack at the time, after the toast and
            // the LiveData post.
            ActivityStack.getInstance().getTopActivity()?.finish()
        }
    }
}
