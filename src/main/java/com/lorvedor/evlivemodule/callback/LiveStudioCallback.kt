package com.lorvedor.evlivemodule.callback

import com.lorvedor.evlivemodule.bean.AnchorInfo
import com.lorvedor.evlivemodule.bean.PaymentEntity
import com.lorvedor.evlivemodule.enums.LivePermission
import com.talteren.network.bean.studio.StudioEntity

/**
 * Answers of EVLiveStudioManager.enterStudio.
 */
interface LiveStudioCallback {
    /** The room's information, once entered. */
    fun onStudioInfoReceived(studioEntity: StudioEntity) {}

    fun onEnterStudioError(error: String?) {}

    /** The room is not on a live. */
    fun onStudioClosed() {}

    /**
     * The room is on a live, played from [hlsUrl]: who may watch it, its mode, its anchor and what was paid, and
     * whether joins, comments, gifts and messages show (audio only when [audioOnly]).
     */
    fun onLiveStarted(
        studioPermission: LivePermission, mode: String?, anchorInfo: AnchorInfo?, paymentEntity: PaymentEntity?,
        hlsUrl: String?, showUserJoin: Boolean, audioOnly: Boolean, comment: Boolean, giftReward: Boolean,
        messageHide: Boolean,
    ) {}

    /** The live's stream could not be played ([code]); the room may be entered again. */
    fun onRetryStream(code: String?, ac: AnchorInfo?, liveDatas: Any?, i: String?, b: Boolean, i1: Boolean) {}

    /** Enter the room again after the stream stopped playing. */
    fun retryStart() {}
}
