/*
 * Callbacks for how sending one chat message ended; one onSendFail takes the message, the other
 * only an error text.
 */
package com.lorvedor.evlivemodule.message.callback

import com.lorvedor.evlivemodule.message.bean.LiveStudioMessageInfo

/**
 * 直播间消息发送结果
 */
interface ISendMessageListener {

    fun onSendMessageSuccess(liveStudioMessageInfo: LiveStudioMessageInfo)

    fun onSendFail(liveStudioMessageInfo: LiveStudioMessageInfo)

    /** 内容含敏感词 */
    fun onSendSensitive(liveStudioMessageInfo: LiveStudioMessageInfo)

    /** 已被禁言 */
    fun onSendShutUp(liveStudioMessageInfo: LiveStudioMessageInfo)

    fun onSendFail(errorMessage: String?)

    /**
     * Gets the Throwable itself rather than a text.
     */
    fun onSendError(throwable: Throwable)
}
