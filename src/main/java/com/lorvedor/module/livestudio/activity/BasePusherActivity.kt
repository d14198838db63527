package com.lorvedor.module.livestudio.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lorvedor.evlivemodule.manager.PusherManager
import com.lorvedor.module.livestudio.AbstractPKDialogManager
import com.lorvedor.module.livestudio.PKDialogManager
import com.lorvedor.module.livestudio.model.LiveRoomModel
import com.lorvedor.module.livestudio.model.LiveStudioModel
import com.lorvedor.module.livestudio.model.RankModel
import com.lorvedor.module.livestudio.model.StudioDanmakuModel
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.lorvedor.module.livestudio.util.LiveStudioFlags
import com.lorvedor.module.livestudio.view.CommentActionListener
import com.lorvedor.module.livestudio.view.CommentMessageChannel
import com.lorvedor.module.livestudio.view.ReplyTarget
import com.lorvedor.sdk.viewlibrary.interfaces.ILiveStudioUserInfoClickListener
import com.talteren.network.bean.studio.StudioEntity

/**
 * Base of the anchor's pushing screens: the pusher, the PK dialogs and the room's models, the room's information
 * (asked with [requestStudioInfo], answered in [onStudioInfoReceived]), the stream's state, and the input panel's
 * comments and the user taps handed to [onCommentSend] and [showUserInfo].
 */
abstract class BasePusherActivity : BaseRoomActivity(), CommentActionListener, ILiveStudioUserInfoClickListener {

    protected val TAG: String = javaClass.simpleName

    private val pusher by lazy { PusherManager(this) }
    private val pkDialogs: AbstractPKDialogManager by lazy { PKDialogManager(this) }

    fun getPusherManager(): PusherManager = pusher

    fun getPkDialogManager(): AbstractPKDialogManager = pkDialogs

    fun getLiveStudioModel(): LiveStudioModel = ViewModelProvider(this)[LiveStudioModel::class.java]

    fun getAnchorTaskModel(): RankModel = ViewModelProvider(this)[RankModel::class.java]

    fun getLiveRoomModel(): LiveRoomModel = ViewModelProvider(this)[LiveRoomModel::class.java]

    fun getLoudspeakerModel(): StudioDanmakuModel = ViewModelProvider(this)[StudioDanmakuModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getLiveRoomModel().getStudioData().observe(this) { studio ->
            studio?.let { onStudioInfoReceived(it) }
        }
    }

    /** Asks for the room [vid]'s information, as its anchor when [isAnchor]; it arrives in [onStudioInfoReceived]. */
    fun requestStudioInfo(isAnchor: Boolean, vid: String) {
        getLiveRoomModel().loadStudio(isAnchor, vid)
    }

    /** The room's information has come: the room's anchor and vid are noted for the room's views. */
    open fun onStudioInfoReceived(studioEntity: StudioEntity) {
        FansGroupUtils.setAnchorDefaultData(studioEntity.name, studioEntity.logourl)
        FansGroupUtils.setVid(studioEntity.vid)
    }

    /** Notes whether this screen's live [vid] is on. */
    fun updateLiveStatus(living: Boolean, vid: String?) {
        LiveStudioFlags.setLiving(living)
        FansGroupUtils.setVid(vid)
    }

    /** The live's clock: [time] seconds on, [show] whether the stream is pushed. */
    open fun onStreamStatus(show: Boolean, time: Long) {
    }

    /** The stream began ([show] true) or stopped being pushed, [time] seconds into the live. */
    open fun onStreamStatusChanged(show: Boolean, time: Long) {
        updateAuthorState(show)
    }

    /** Shows on the anchor's header whether the stream is pushed. */
    open fun updateAuthorState(isStreaming: Boolean) {
    }

    open fun onGrabSeatStarted() {
    }

    open fun onGrabSeatEnded() {
    }

    /** The card of the user [name] tapped in the room; [isAudience] as the room gives it. */
    open fun showUserInfo(name: String?, isAudience: Boolean?) {
    }

    /** A comment written in the input panel, for the [commentMessageChannel]. */
    open fun onCommentSend(commentMessageChannel: CommentMessageChannel, content: String?, replyTarget: ReplyTarget?) {
    }

    override fun onReplyComment(channel: CommentMessageChannel, content: String, replyTarget: ReplyTarget?) {
        onCommentSend(channel, content, replyTarget)
    }

    /** The input panel opened. */
    open fun onInputPanelShow() {
    }

    /** The input panel closed. */
    open fun onInputPanelHide() {
    }

    /** A comment could not be sent; [additionalMessage] says why. */
    open fun onCommentFailed(additionalMessage: String?) {
    }

    /** The praise (like) button was tapped. */
    open fun onPraiseClick() {
    }

    override fun onUserInfoClick(name: String?, isMystery: Boolean) {
        showUserInfo(name, isMystery)
    }
}
