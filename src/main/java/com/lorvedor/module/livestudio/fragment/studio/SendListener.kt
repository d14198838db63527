/*
 * Handles comment send results. Failures and mute notices are only logged under the onCommentSend
 * tag, a sensitive-content result shows a toast asking the user to edit the text, and success and
 * thrown errors are ignored.
 */
package com.lorvedor.module.livestudio.fragment.studio

import com.lorvedor.evlivemodule.message.bean.LiveStudioMessageInfo
import com.lorvedor.evlivemodule.message.callback.ISendMessageListener
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.brivatix.commen.util.ToastUtils2
import com.brivatix.common.util.LogUtil

class SendListener internal constructor() : ISendMessageListener {
    override fun onSendMessageSuccess(liveStudioMessageInfo: LiveStudioMessageInfo) {

    }

    /**
     * There are two onSendFail overloads: this one logs the message text, and the other logs the
     * error string.
     */
    override fun onSendFail(liveStudioMessageInfo: LiveStudioMessageInfo) {
        LogUtil.log("onCommentSend", "onSendFail" + liveStudioMessageInfo.getMessage())
    }

    override fun onSendSensitive(liveStudioMessageInfo: LiveStudioMessageInfo) {
        // The toast says the content contains prohibited characters and asks the user to change it
        // and retry.
        ToastUtils2.show(EVBaseNetworkClient.getContext(), "内容包含违规字符，请修改后重试")
    }

    override fun onSendShutUp(liveStudioMessageInfo: LiveStudioMessageInfo) {
        LogUtil.log("onCommentSend", "onSendShutUp" + liveStudioMessageInfo.getMessage())
    }

    override fun onSendFail(errorMessage: String?) {
        LogUtil.log("onCommentSend", "onSendFail$errorMessage")
    }

    /**
     * The throwable is dropped without logging.
     */
    override fun onSendError(throwable: Throwable) {
    }
}
