/*
 * Runs the anchor's side of a live room. The anchor watches the broadcast back through a player of
 * the HLS address instead of the local camera preview. onCreate builds the view bindings and a set
 * of feature managers, most of which it registers as lifecycle observers. Starting a live runs in
 * this order: the prepare fragment triggers onStartLive, which saves StreamerParams to
 * StreamerParamsHolder; onStreamStart registers the message receivers for the vid;
 * scheduleStudioStart enters the studio after a delay; and onLiveStarted sets the LIVE push state
 * and starts playback. Annotated callbacks feed comments, gifts, watchers and real-time counters
 * into the views. Raw custom-message JSON goes both to StudioCustomMessageParser and to the PK,
 * loudspeaker, layout and extra-comment managers. Shared state lives in StreamerParamsHolder (the
 * vid that later steps read back), FansGroupUtils, seatInfo and the userJoinList mirror.
 */
package com.lorvedor.module.livestudio.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lorvedor.evlivemodule.EVLiveStudioManager
import com.lorvedor.evlivemodule.StreamerParams
import com.lorvedor.evlivemodule.bean.AnchorInfo
import com.lorvedor.evlivemodule.bean.AnchorLiveStopEntity
import com.lorvedor.evlivemodule.bean.PaymentEntity
import com.lorvedor.evlivemodule.callback.LiveStudioCallback
import com.lorvedor.evlivemodule.listener.PusherStatusListener
import com.lorvedor.evlivemodule.command.pk.PkCommandListener
import com.lorvedor.evlivemodule.enums.LivePermission
import com.lorvedor.evlivemodule.holder.StreamerParamsHolder
import com.lorvedor.evlivemodule.manager.PusherStat
import com.lorvedor.evlivemodule.net.model.PKModel
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioCommentInfo
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioGiftInfo
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioRealTimeInfo
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioRedEnvelopeInfo
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioUserInfo
import com.lorvedor.evlivemodule.message.callback.EVLiveStudioMessageMonitor
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioRealTimeInfo
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioReceiveComment
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioReceiveCustomMessage
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioReceiveGift
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioRedEnvelopeInfo
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioShutUpListInfo
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioUserJoinListInfo
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioUserLeaveListInfo
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioWatcherListInfo
import com.lorvedor.evlivemodule.parser.pk.PkEndEntity
import com.lorvedor.evlivemodule.parser.pk.PkExceptionEntity
import com.lorvedor.evlivemodule.parser.pk.PkMatchEntity
import com.lorvedor.evlivemodule.parser.pk.PkRefuseEntity
import com.lorvedor.evlivemodule.parser.pk.PkRevengeAcceptEntity
import com.lorvedor.evlivemodule.parser.pk.PkRevengeApplyEntity
import com.lorvedor.module.livestudio.bean.activity.HourHotEntity
import com.lorvedor.module.livestudio.bean.activity.ManagerControllerEntity
import com.lorvedor.module.livestudio.bean.message.ChatMessageEntity
import com.lorvedor.module.livestudio.bean.message.ContributionMember
import com.lorvedor.module.livestudio.bean.message.GuardianUpgradeEntity
import com.lorvedor.module.livestudio.bean.message.KickUserMessage
import com.lorvedor.module.livestudio.bean.message.NobleOpenMessageEntity
import com.lorvedor.module.livestudio.bean.message.ShutupMsgEntity
import com.lorvedor.module.livestudio.bean.message.VideoModifyPrice
import com.lorvedor.module.livestudio.bean.message.VideoSwitchEntity
import com.lorvedor.module.livestudio.databinding.ActivityStreamerBinding
import com.lorvedor.module.livestudio.databinding.IncludeLiveStudioStreamerViewsBinding
import com.lorvedor.module.livestudio.fragment.AnchorFragment
import com.lorvedor.module.livestudio.dialog.ContributionListDialog
import com.lorvedor.module.livestudio.dialog.OpenGuardSuccessDialog
import com.lorvedor.module.livestudio.dialog.WorldLoudspeakerTipsDialog
import com.lorvedor.module.livestudio.display.toCommentItems
import com.lorvedor.module.livestudio.display.toGiftItems
import com.lorvedor.module.livestudio.display.toHotRedEnvelope
import com.lorvedor.module.livestudio.display.toRedEnvelopes
import com.lorvedor.module.livestudio.display.toUserItems
import com.lorvedor.module.livestudio.display.toWatchingUsers
import com.lorvedor.module.livestudio.fragment.ContributionListFragment
import com.lorvedor.module.livestudio.fragment.studio.RemoteControlLivePrepareFragment
import com.lorvedor.module.livestudio.listener.LivePrepareListener
import com.lorvedor.module.livestudio.manager.CaptureMessenger
import com.lorvedor.module.livestudio.manager.LiveRoomLiveActivityManager
import com.lorvedor.module.livestudio.manager.LiveRoomMiddleRightAnchorComponentManager
import com.lorvedor.module.livestudio.manager.LiveStatusManager
import com.lorvedor.module.livestudio.manager.LiveStudioAnchorLayoutManager
import com.lorvedor.module.livestudio.manager.LiveStudioExtraCommentManager
import com.lorvedor.module.livestudio.manager.LiveStudioGrabSeatManager
import com.lorvedor.module.livestudio.manager.LiveStudioLoudspeakerManager
import com.lorvedor.module.livestudio.manager.LiveStudioPKManager
import com.lorvedor.module.livestudio.manager.LiveStudioRedEnvelopeManager
import com.lorvedor.module.livestudio.manager.LiveStudioStreamerBottomBarManager
import com.lorvedor.module.livestudio.model.RankModel.TaskProgress
import com.lorvedor.module.livestudio.model.RankModel
import com.lorvedor.module.livestudio.parser.CaptureMessageParser
import com.lorvedor.module.livestudio.parser.CustomMessageDispatcher
import com.lorvedor.module.livestudio.parser.CustomMessageListener
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.lorvedor.module.livestudio.util.LiveStudioFlags
import com.lorvedor.module.livestudio.util.ReportUtils
import com.lorvedor.module.livestudio.view.CommentActionListener
import com.lorvedor.module.livestudio.view.CommentMessageChannel
import com.lorvedor.module.livestudio.view.ReplyTarget
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.session.UserSession
import com.lorvedor.sdk.viewlibrary.dialog.pk.PKDecideRevengeDialog
import com.lorvedor.sdk.viewlibrary.dialog.pk.PKReceivedApplyDialog
import com.lorvedor.sdk.viewlibrary.dialog.pk.PKReceivedRevengeApplyDialog
import com.lorvedor.sdk.viewlibrary.dialog.pk.PKRevengeAcceptedDialog
import com.lorvedor.sdk.viewlibrary.interfaces.ILiveStudioComment
import com.lorvedor.sdk.viewlibrary.interfaces.ILiveStudioCommentReplyListener
import com.lorvedor.sdk.viewlibrary.interfaces.ILiveStudioUserInfoClickListener
import com.lorvedor.sdk.viewlibrary.view.studio.Action
import com.lorvedor.sdk.viewlibrary.view.studio.LiveStudioAuthorView
import com.brivatix.commen.util.LogUtils2
import com.brivatix.commen.util.ToastUtils2
import com.brivatix.commen.util.intOrDefault
import com.brivatix.commen.util.toLongOrDefault
import app.core.base.observer.SimpleObserver
import com.brivatix.common.util.GsonUtils
import com.brivatix.common.util.ResponseTransformer
import com.brivatix.common.util.ToastUtil
import com.brivatix.live.watcher.view.EVMediaPlayerView
import com.brivatix.ui.dialog.CustomCenterDialog
import com.talteren.bridge.auto_service.AutoService
import com.talteren.bridge.model.UserModel
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.AppResources
import com.talteren.network.bean.OneToOneEntity
import com.talteren.network.bean.SeatInfoEntity
import com.talteren.network.bean.studio.ExclusiveCarEntity
import com.talteren.network.bean.studio.FansJoinMsg
import com.talteren.network.bean.studio.StudioEntity
import com.talteren.network.bean.studio.WishInfo
import com.talteren.network.livedatabus.ShutUpParameter
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import java.util.concurrent.TimeUnit

/**
 * 主播端直播间
 */
class RemoteControlActivity : BasePusherActivity(), LivePrepareListener, LiveStudioCallback,
    CommentActionListener, ILiveStudioUserInfoClickListener, ILiveStudioCommentReplyListener,
    PusherStatusListener, EVMediaPlayerView.MediaPlayerStatusMonitor {

    /**
     * Root binding, created first in onCreate. Being internal, it can also be reached by other
     * classes in the same module.
     */
    internal lateinit var mViewBinding: ActivityStreamerBinding

    /**
     * Bound to the same root view as mViewBinding, so the included streamer views are reached
     * without a second inflation.
     */
    private lateinit var mIncludeLiveStudioViewsBinding: IncludeLiveStudioStreamerViewsBinding

    /**
     * Set by onStudioInfoReceived. While it is null, onResume does not re-enter the studio and the
     * contribution dialog gets an empty anchor name.
     */
    private var studioEntity: StudioEntity? = null

    /**
     * Assigned only in iniUIManager, which runs from onPrepareFinished. goEndView and
     * onPushStarted read it, so calling them before preparation finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLiveStatusManager: LiveStatusManager

    private lateinit var mLiveStudioPKManager: LiveStudioPKManager

    private lateinit var mLiveStudioLoudspeakerManager: LiveStudioLoudspeakerManager

    private lateinit var mLiveStudioExtraCommentManager: LiveStudioExtraCommentManager


    private lateinit var mLiveStudioBottomBarManager: LiveStudioStreamerBottomBarManager

    /**
     * Top-seat entry. It is filled from the room-info LiveData and from onGrabSeat. onGuardInfo,
     * onNobleOpen and onLevelMessageEntity change its level1 fields in place.
     */
    private var seatInfo: SeatInfoEntity? = null

    /**
     * Built on the first tap of the contribution view and reused on later taps; it stays null
     * while no vid is known.
     */
    private var contributionListDialog: ContributionListDialog? = null

    /**
     * Last riceBallCount from real-time info. showContributionDialog passes it to the dialog as
     * text.
     */
    private var riceBallCount = 0L

    // 当前直播间实时信息
    private var realTimeInfo: LiveStudioRealTimeInfo? = null

    /**
     * Null until onPrepareFinished creates it with the vid. Every use goes through ?., so envelope
     * messages that arrive earlier are dropped.
     */
    private var liveStudioRedEnvelopeManager: LiveStudioRedEnvelopeManager? = null

    //当前是公屏还是粉丝团屏
    private var channelMode = CHANNEL_PUBLIC

    /**
     * Built in onCreate before mLiveStudioGrabSeatManager. Its toggle lambda reads that manager
     * only when it fires, which is why it can be wired first.
     */
    private lateinit var mLiveStudioAnchorLayoutManager: LiveStudioAnchorLayoutManager

    private lateinit var mLiveRoomLiveActivityManager: LiveRoomLiveActivityManager

    /**
     * Taken from studio info. Its group name and level are attached to every incoming comment
     * item, and both are null until studio info arrives.
     */
    private var fansJoinMsg: FansJoinMsg? = null

    private lateinit var mCaptureMessageParser: CaptureMessageParser

    /**
     * Routes each custom-message JSON from onEVLiveStudioReceiveCustomMessage to the matching
     * method of the inner StudioCustomMessageParser.
     */
    private val customMessageParser = CustomMessageDispatcher(StudioCustomMessageParser())

    private val mUserModel by lazy { ViewModelProvider(this).get(UserModel::class.java) }

    /**
     * Added into frameLayoutLivePrepare in onCreate. onPrepareFinished hides that container once
     * preparation reports a vid.
     */
    private val mLivePrepareFragment by lazy { RemoteControlLivePrepareFragment() }

    /**
     * Mirror of the current watchers. The watcher-list callback replaces it, joins append to it
     * without de-duplication, and leaves and kicks remove entries by name. showContributionDialog
     * serializes it to JSON.
     */
    private val userJoinList = ArrayList<LiveStudioUserInfo>()

    /**
     * Activity-scoped ViewModel. onStudioInfoReceived loads two rank lists through it, and
     * iniUIManager observes the results into the two member lists below.
     */
    private val rankModel by lazy { ViewModelProvider(this).get(RankModel::class.java) }

    private lateinit var mLiveRoomMiddleRightAnchorComponentManager: LiveRoomMiddleRightAnchorComponentManager

    private lateinit var mLiveStudioGrabSeatManager: LiveStudioGrabSeatManager

    // 拉流重试次数
    private var retryStreamCount = 0

    /**
     * Replaced as a whole by the contribution LiveData. The join callback uses it to set
     * contribution badges by matching user names. Outside code can read it but not reassign it.
     */
    var contributionMemberList = ArrayList<ContributionMember>()
        private set

    /**
     * Replaced as a whole by the rank-list LiveData. The join callback uses it to set rank badges
     * on matching watchers.
     */
    var dailyContributionMembers = ArrayList<ContributionMember>()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated before the include binding, because bind() needs this root view.
        mViewBinding = ActivityStreamerBinding.inflate(layoutInflater)

        mIncludeLiveStudioViewsBinding = IncludeLiveStudioStreamerViewsBinding.bind(mViewBinding.root)
        // Switches the bottom bar to its anchor action set.
        mIncludeLiveStudioViewsBinding.liveStudioBottomBar.setAction(Action.ANCHOR)

        setContentView(mViewBinding.root)

        getPusherManager().setIsPlayingMusic(true)

        // The layout manager gets both bindings. Its grab-seat toggle forwards the expanded state
        // to the seat list manager.
        mLiveStudioAnchorLayoutManager =
            LiveStudioAnchorLayoutManager(mViewBinding, mIncludeLiveStudioViewsBinding).apply {
                setOnGrabSeatToggleListener {
                    mLiveStudioGrabSeatManager.setExpanded(it)
                }
            }

        // The prepare fragment is the first screen. The living layout (clLiving) is shown only in
        // onPrepareFinished.
        supportFragmentManager.beginTransaction()
            .add(mViewBinding.frameLayoutLivePrepare.id, mLivePrepareFragment).commit()
        // The input panel and the pusher manager follow the activity lifecycle through these
        // observers.
        lifecycle.addObserver(mViewBinding.inputPanelView)
        lifecycle.addObserver(getPusherManager())

        // The PK manager shares the activity's PK dialog manager and receives the raw custom
        // messages in onEVLiveStudioReceiveCustomMessage.
        mLiveStudioPKManager =
            LiveStudioPKManager(this, this, mViewBinding.liveStudioPkView, getPkDialogManager(), true)
        lifecycle.addObserver(mLiveStudioPKManager)

        // The loudspeaker manager drives the loudspeaker view, the top-rank loudspeaker and the
        // floating gift view. Custom messages reach it through handleLoudspeakerMessage.
        mLiveStudioLoudspeakerManager = LiveStudioLoudspeakerManager(
            this,
            mIncludeLiveStudioViewsBinding.liveStudioLoudspeakerView,
            mViewBinding.topRankLoudspeaker,
            true,
            mViewBinding.viewGiftFloating
        )
        lifecycle.addObserver(mLiveStudioLoudspeakerManager)

        mLiveStudioExtraCommentManager =
            LiveStudioExtraCommentManager(this, mIncludeLiveStudioViewsBinding.liveStudioCommentListView, true)
        lifecycle.addObserver(mLiveStudioExtraCommentManager)

        // The bottom bar manager gets the pusher manager and both bindings. It is later bound to
        // the vid, its permission and its share URLs, and it is registered as a message receiver
        // in onStreamStart.
        mLiveStudioBottomBarManager = LiveStudioStreamerBottomBarManager(
            this,
            this,
            supportFragmentManager,
            getPusherManager(),
            mViewBinding,
            mIncludeLiveStudioViewsBinding
        )
        lifecycle.addObserver(mLiveStudioBottomBarManager)

        // The capture parser is built with the pusher manager and follows the activity lifecycle.
        mCaptureMessageParser = CaptureMessageParser(this, getPusherManager())
        lifecycle.addObserver(mCaptureMessageParser)

        // The pulled stream is shown in the player view instead of the local preview. The loading
        // image stays visible until something else hides it.
        mViewBinding.pusherPreviewView.visibility = View.GONE
        mViewBinding.evMediaPlayerView.visibility = View.VISIBLE
        mViewBinding.loadingImg.visibility = View.VISIBLE
        // This activity becomes the player's status monitor. Most of those callbacks are empty
        // here.
        mViewBinding.evMediaPlayerView.setMediaPlayerStatusMonitor(this)

        mViewBinding.inputPanelView.setOnCommentEditorListener(this)

        // Each PK command from the pusher manager opens a matching dialog. onPKEnd is the one
        // command with no visible reaction.
        getPusherManager().setPkCommandListener(object : PkCommandListener {
            override fun onPKReceivedApply(pkMatchEntity: PkMatchEntity?) {
                // A pkType of 2 gives ONE_WAY. Any other value, or a null entity, gives RANDOM;
                // for example, pkType 1 shows a random-match apply dialog.
                val type: PKReceivedApplyDialog.Type =
                    if (pkMatchEntity?.pkType == 2)
                        PKReceivedApplyDialog.Type.ONE_WAY
                    else
                        PKReceivedApplyDialog.Type.RANDOM
                getPkDialogManager().showPKReceivedApply(type, pkMatchEntity?.otherSideLogoUrl, pkMatchEntity?.otherSideNickname)
            }

            override fun onPKReceivedRevengeApply(pkRevengeApplyEntity: PkRevengeApplyEntity) {
                LogUtils2.log("AbstractPKCommandParser", "弹窗  收到PK复仇申请")
                // The accept and refuse handlers receive this activity and answer through
                // mPKModel.
                PKReceivedRevengeApplyDialog
                    .Builder(supportFragmentManager)
                    .setOnAcceptListener(OnPKReceivedRevengeApplyLambda(this@RemoteControlActivity))
                    .setOnRefuseListener(OnPKReceivedRevengeApplyRejectLambda(this@RemoteControlActivity))
                    .build().showDialog()

            }

            override fun onPKRevengeAccepted(pkRevengeAcceptEntity: PkRevengeAcceptEntity) {
                LogUtils2.log("AbstractPKCommandParser", "弹窗  对方接受了PK复仇")
                PKRevengeAcceptedDialog
                    .Builder(supportFragmentManager)
                    .build().showDialog()
            }

            // A null pkId is passed on as an empty string.
            override fun onDecideRevenge(pkId: String?) {
                PKDecideRevengeDialog
                    .Builder(supportFragmentManager)
                    .setOnDecideListener(OnCreateDecideRevengeLambda(this@RemoteControlActivity, pkId ?: ""))
                    .build().showDialog()
            }

            // A designated match reuses the apply dialog with type DESIGNATE and the other side's
            // logo and nickname.
            override fun onPKReceivedDesignateApply(pkMatchEntity: PkMatchEntity?) {
                getPkDialogManager().showPKReceivedApply(PKReceivedApplyDialog.Type.DESIGNATE,
                    pkMatchEntity?.otherSideLogoUrl, pkMatchEntity?.otherSideNickname)
            }

            override fun onPKException(pkExceptionEntity: PkExceptionEntity) {
                // Only the exception's reason text is shown.
                getPkDialogManager().showPKException(pkExceptionEntity.reason)
            }

            override fun onPKEnd(pkEndEntity: PkEndEntity) {
            }

            override fun onPKRefused(pkRefuseEntity: PkRefuseEntity) {
                // The whole refuse entity goes to the dialog manager.
                getPkDialogManager().showPKRefused(pkRefuseEntity)
            }
        })

        //实例化 中间右侧组件管理器
        mLiveRoomMiddleRightAnchorComponentManager = LiveRoomMiddleRightAnchorComponentManager(
            mIncludeLiveStudioViewsBinding.liveRoomMiddleRightRecycler, this, getPusherManager()
        )
        // The middle-right component manager follows the lifecycle and is also registered for
        // studio messages in onStreamStart.
        lifecycle.addObserver(mLiveRoomMiddleRightAnchorComponentManager)

        // The live-activity manager owns the corner activity view. It receives activities,
        // hour-hot, wish, gift-award and fans-task updates.
        mLiveRoomLiveActivityManager = LiveRoomLiveActivityManager(
            supportFragmentManager, this,
            this, mIncludeLiveStudioViewsBinding.liveStudioLiveCornerView, true
        )

        lifecycle.addObserver(mLiveRoomLiveActivityManager)
        // Created last in onCreate. The layout manager's toggle lambda above calls into it.
        mLiveStudioGrabSeatManager =
            LiveStudioGrabSeatManager(mIncludeLiveStudioViewsBinding.grabASeatListView, this, null, true)
        // Marks the stream activity as live in the solo service, if that service loads. onDestroy
        // sets it back to false.
        AutoService.loadLiveSoloService()?.isStreamActivityLive(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is deactivated and released, and the shared FansGroupUtils data and living
        // flag are cleared, so the next room does not start with this room's values.
        AutoService.loadLiveSoloService()?.isStreamActivityLive(false)
        mViewBinding.evMediaPlayerView.setActive(false)
        mViewBinding.evMediaPlayerView.release()
        mViewBinding.inputPanelView.onDestroy()
        FansGroupUtils.clear()
        LiveStudioFlags.setLiving(false)
    }

    /**
     * Called by EVLiveStudioMessageMonitor for the vid registered in onStreamStart, and not called
     * after onStreamStop unregisters it.
     */
    @EVLiveStudioReceiveComment
    fun onEVLiveStudioReceiveComment(commentList: ArrayList<LiveStudioCommentInfo>) {

        val list = ArrayList<ContributionMember>()

        LogUtils2.log(
            "ReceiveComment",
            "\u250f\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501"
        )
        LogUtils2.log("ReceiveComment", "┃ 收到消息【${commentList.size}】条")
        LogUtils2.log(
            "ReceiveComment",
            "\u2517\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501"
        )

        // Each comment item gets the fans group name and level from studio info; both are null
        // before studio info arrives.
        mIncludeLiveStudioViewsBinding.liveStudioCommentListView.addComments(
            commentList.toCommentItems(fansJoinMsg?.groupName, fansJoinMsg?.level)
        )

        // 评论区域有新消息红点提示，只看公屏
        val fixIvPublicChannelNewMsgHint = mIncludeLiveStudioViewsBinding.ivPublicChannelNewMsgHint
        val liveStudioCommentList = mIncludeLiveStudioViewsBinding.liveStudioCommentListView
        // The red dot appears only while the public list is hidden, which means the fans channel
        // is showing. onPublicChannelClick clears it.
        if (liveStudioCommentList.visibility != View.VISIBLE) {
            if (fixIvPublicChannelNewMsgHint.visibility != View.VISIBLE) {
                fixIvPublicChannelNewMsgHint.visibility = View.VISIBLE
            }
        }
    }

    @Suppress("unused")
    @EVLiveStudioReceiveCustomMessage
    fun onEVLiveStudioReceiveCustomMessage(json: String) {
        LogUtils2.log(
            "ReceiveCustomMessage",
            "\u250f\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501"
        )
        LogUtils2.log("ReceiveCustomMessage", "┃ 主播端 收到透传消息")
        LogUtils2.log(
            "ReceiveCustomMessage",
            "\u2523\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501"
        )
        LogUtils2.log("ReceiveCustomMessage", "┃ $json")
        LogUtils2.log(
            "ReceiveCustomMessage",
            "\u2517\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501"
        )

        customMessageParser.dispatch(json)

        // PK 消息
        mLiveStudioPKManager.dispatchMessage(json)

        // 世界喇叭权限
        mLiveStudioLoudspeakerManager.handleLoudspeakerMessage(json)

        // Layout messages go to the anchor layout manager, which owns the grab-seat toggle.
        mLiveStudioAnchorLayoutManager.handleLayoutMessage(json)

        //中部评论优质弹幕
        mLiveStudioExtraCommentManager.handleCommentMessage(json)
    }

    @EVLiveStudioReceiveGift
    fun onEVLiveStudioReceiveGift(giftList: ArrayList<LiveStudioGiftInfo>) {
        LogUtils2.log("ReceiveGift", "\u250f\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
        LogUtils2.log("ReceiveGift", "┃ 收到礼物【${giftList.size}】个")
        LogUtils2.log("ReceiveGift", "\u2523\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
        giftList.toGiftItems().forEach {
            mIncludeLiveStudioViewsBinding.liveStudioCommentListView.addGiftItem(it)
        }
        LogUtils2.log("ReceiveGift", "\u2517\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")

        // When this flag is true, the method stops here: no gift animations, banners or
        // bringToFront.
        if (AppLocalConfig.isGiftAnimationSwitchOn) {
            return
        }
        // **************** 播放礼物动画 ****************
        for (gift in giftList) {
            // A gift that carries either custom field plays through playCustomGift, with its id,
            // interval and count fields converted from strings. Other gifts play by id and count.
            if (!gift.gm.isNullOrEmpty() || !gift.gcm.isNullOrEmpty()) {
                mViewBinding.giftPlayerView.playCustomGift(
                    gift.gcm, gift.gm, gift.giftId.intOrDefault(),
                    gift.gintvl.toLongOrDefault(), gift.gcple.toLongOrDefault()
                )
            } else {
                mViewBinding.giftPlayerView.playGift(
                    gift.giftId.intOrDefault(), gift.giftCount.intOrDefault()
                )
            }
            // A banner is shown for every gift in the list, whichever animation path it took.
            mViewBinding.giftPlayerView.showGiftBanner(
                gift.ls, gift.avatar, gift.nickname, gift.giftId.intOrDefault(), gift.giftCount.intOrDefault()
            )

        }
        // Keeps the gift player above the other children of its parent after new content is added.
        mViewBinding.giftPlayerView.bringToFront()
    }

    @EVLiveStudioRedEnvelopeInfo
    fun onEVLiveStudioRedEnvelopeInfo(redEnvelopeList: ArrayList<LiveStudioRedEnvelopeInfo>) {
        LogUtils2.log("ReceiveRedEnvelope", "\u250f\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
        LogUtils2.log("ReceiveRedEnvelope", "┃ \uD83E\uDDE7收到红包【${redEnvelopeList.size}】个")
        LogUtils2.log("ReceiveRedEnvelope", "\u2517\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")

        // Envelopes are converted and handed to the manager. Before onPrepareFinished they are
        // dropped.
        liveStudioRedEnvelopeManager?.addRedEnvelopes(redEnvelopeList.toRedEnvelopes())
    }

    @EVLiveStudioShutUpListInfo
    fun onEVLiveStudioShutUpListInfo(shutUpUserList: ArrayList<LiveStudioUserInfo>) {

        LogUtils2.log("ReceiveShutUpList", "\u250f\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
        LogUtils2.log("ReceiveShutUpList", "┃ 收到被禁言的用户【${shutUpUserList.size}】个")
        LogUtils2.log("ReceiveShutUpList", "\u2523\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
        for (user in shutUpUserList) {
            LogUtils2.log("ReceiveShutUpList", "┃ ${user.name}")
        }
        LogUtils2.log("ReceiveShutUpList", "\u2517\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")

        // The received list is handed to FansGroupUtils, which onDestroy clears.
        FansGroupUtils.setShutUpList(shutUpUserList)

    }

    // 用户加入直播间列表
    @EVLiveStudioUserJoinListInfo
    fun onEVLiveStudioUserJoinListInfo(userJoinList: ArrayList<LiveStudioUserInfo>) {
        // The converted items feed the watcher list, the join banner view and the join animation.
        val list = userJoinList.toUserItems()

        LogUtils2.log(StudioLogTag.getTag(), "onEVLiveStudioUserJoinListInfo  " + list.size)
        // For each new watcher item whose name matches a daily rank member, the rank index is set
        // to the member's index and then passed through mapRankType. For example, index 1 is
        // stored as 3 and index 2 stays 2. The loops compare every member with every item.
        mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.addWatchers(list) {
            dailyContributionMembers.forEach { member ->
                it.forEach { item ->
                    if (item.name == member.user?.name) {
                        item.setRankIndex(member.index)
                        item.setRankIndex(mapRankType(item.getRankIndex()))
                    }
                }
            }
            // The same name match and 1↔3 swap sets the contribution index from
            // contributionMemberList.
            contributionMemberList.forEach { member ->
                it.forEach { item ->
                    if (item.name == member.user?.name) {
                        item.setContributionIndex(member.index)
                        item.setContributionIndex(mapRankType(item.getContributionIndex()))
                    }
                }
            }

        }
        mIncludeLiveStudioViewsBinding.liveStudioUserJoinView.addUsers(list)

        // The raw infos are appended, so a user who joins twice without leaving appears twice.
        this.userJoinList.addAll(userJoinList)
        // The join animation gets watching-user objects and the join animation resource; its
        // completion callback does nothing.
        mViewBinding.userJoinAnimationView.playJoinAnimation(
            userJoinList.toWatchingUsers(), AppResources.getJoinAnimationRes()
        ) {
        }
    }

    @EVLiveStudioUserLeaveListInfo
    fun onEVLiveStudioUserLeaveListInfo(userLeaveList: ArrayList<LiveStudioUserInfo>) {

        LogUtils2.log("UserLeaveListInfo", "\u250f\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
        LogUtils2.log("UserLeaveListInfo", "┃ 用户离开直播间列表 : ${userLeaveList.size}")
        LogUtils2.log("UserLeaveListInfo", "\u2517\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")

        // Leaving users are removed from the watcher view by item.
        val list = userLeaveList.toUserItems()

        mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.removeWatchers(list)
        // Matching is by name through a set, so every mirror entry with a leaving name is removed,
        // duplicates included.
        val leftNames = userLeaveList.map { it.name }.toSet()
        userJoinList.removeAll { it.name in leftNames }
    }

    @EVLiveStudioWatcherListInfo
    fun onEVLiveStudioWatcherListInfo(watchingUserList: ArrayList<LiveStudioUserInfo>) {

        val list = watchingUserList.toUserItems()

        // A full watcher list replaces both the view contents and the userJoinList mirror.
        mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.initWatcherList(list)
        userJoinList.clear()
        userJoinList.addAll(watchingUserList)
    }

    // 当前直播间实时信息回调
    @EVLiveStudioRealTimeInfo
    fun onLiveStudioRealTimeInfo(liveStudioRealTimeInfo: LiveStudioRealTimeInfo) {

        mIncludeLiveStudioViewsBinding.tvWatcherCount.text =
            liveStudioRealTimeInfo.watchingUserCount.toString()

        // Stored so showContributionDialog can show the same count.
        riceBallCount = liveStudioRealTimeInfo.riceBallCount

        mIncludeLiveStudioViewsBinding.liveStudioContributionView.text =
            liveStudioRealTimeInfo.riceBallCount.toString()

        // The alp field drives the author view's background progress.
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setBgProgress(liveStudioRealTimeInfo.alp)
        realTimeInfo = liveStudioRealTimeInfo
    }

    /**
     * The LIVE push state set here makes scheduleStudioStart return at once, makes onToggleLive
     * stop the live, and makes onBackPressed ask for confirmation.
     */
    override fun onLiveStarted(
        studioPermission: LivePermission,
        mode: String?,
        anchorInfo: AnchorInfo?,
        paymentEntity: PaymentEntity?,
        hlsUrl: String?,
        showUserJoin: Boolean,
        audioOnly: Boolean,
        comment: Boolean,
        giftReward: Boolean,
        messageHide: Boolean,
    ) {
        getPusherManager().setPushState(PusherStat.LIVE)
        // Turns on the author view's status flag. stopLive and retryStart turn it off.
        updateAuthorState(true)
        startPlay(hlsUrl, audioOnly)
    }

    /**
     * Activates the player and plays the HLS address, as audio only when requested.
     */
    private fun startPlay(hlsUrl: String?, audioOnly: Boolean) {
        LogUtils2.debug("startPlay", FansGroupUtils.getVid().toString())
        mViewBinding.evMediaPlayerView.run {
            setActive(true)
            play(hlsUrl, audioOnly)
        }
    }

    /**
     * Clears the author flag and asks the pusher manager to stop. Everything else happens in the
     * success callback.
     */
    fun stopLive() {
        updateAuthorState(false)
        getPusherManager().stopPush({
            // The vid is read before StreamerParamsHolder.clear() empties the holder.
            val stoppedVid = StreamerParamsHolder.current()?.vid
            StreamerParamsHolder.clear()
            ToastUtils2.show(applicationContext, "直播结束")
            // Tasks stop, the room model resets and the living flag drops before the screen
            // changes.
            getAnchorTaskModel().stopTask()
            getLiveRoomModel().reset()
            LiveStudioFlags.setLiving(false)
            // When a BaseRoomActivity instance exists, this screen sends the live-stop message and
            // finishes. Otherwise it shows the end view for the returned stop entity.
            if (BaseRoomActivity.getInstance() != null) {
                CaptureMessenger.sendLiveStop(stoppedVid!!)
                finish()
            } else {
                goEndView(it)
            }

        }, {
            // On failure the user only sees a toast. Push state, holder and flags stay as they
            // were.
            ToastUtils2.show(applicationContext, "结束直播失败")
        })
    }

    /**
     * The end view gets the last real-time info (null if none arrived), the stop entity, live info
     * and vid. It is given finish() as its callback.
     */
    private fun goEndView(entity: AnchorLiveStopEntity) {
        mLiveStatusManager.showEndView(supportFragmentManager, realTimeInfo, entity,
            getLiveStudioModel().getLiveInfo(), FansGroupUtils.getVid()
        ){
            finish()
        }
    }

    /**
     * A null comment passes null name, content and id to the input panel.
     */
    override fun onReplyTarget(comment: ILiveStudioComment?) {
        val replyUserName = comment?.name
        val replyCommentContent = comment?.getCommentDialogContent()
        val replyCommentId = comment?.getCommentId()
        mViewBinding.inputPanelView.setReplyTarget(replyUserName, replyCommentContent, replyCommentId)
    }

    /**
     * Called once preparation produced a vid. It sets the living flag and vid, then swaps the
     * prepare container for the living layout.
     */
    override fun onPrepareFinished(vid: String) {
        LiveStudioFlags.setLiving(true)
        FansGroupUtils.setVid(vid)
        mViewBinding.frameLayoutLivePrepare.visibility = View.GONE
        mViewBinding.clLiving.visibility = View.VISIBLE
        // Must run before anything that uses mLiveStatusManager, because iniUIManager is where
        // that manager is created.
        iniUIManager()
        mLiveStudioBottomBarManager.bindVid(vid)
        // 红包
        liveStudioRedEnvelopeManager =
            LiveStudioRedEnvelopeManager(
                supportFragmentManager, vid,
                mIncludeLiveStudioViewsBinding.anchorRedEnvelopeView, mViewBinding.layoutRainyEnvelopContainer, this
            )

        // Live activities are loaded for this vid and the logged-in user name.
        mLiveRoomLiveActivityManager.loadActivities(vid, UserSession.getUserName(), true)

    }

    override fun onStartLive(streamerParams: StreamerParams) {
        // Store the params first. scheduleStudioStart, retryStart, onResume and onPushStarted all
        // read the vid back through StreamerParamsHolder.current()?.vid!!, so an empty holder throws
        // there.
        StreamerParamsHolder.save(streamerParams)
        // With the params saved, the capture side is told about the start, studio info is
        // requested, and the preview starts.
        CaptureMessenger.sendWhenStartLive(streamerParams)
        requestStudioInfo(true, streamerParams.vid)
        getPusherManager().startPreview(this, streamerParams)
        CaptureMessenger.sendContinueLive(streamerParams)
        getLiveStudioModel().startLive()

        // The grab-bench info is sent last, and then onStreamStart is called directly with the
        // same vid and push URL.
        CaptureMessenger.sendGrabBenchInfo(streamerParams)
        onStreamStart(streamerParams.vid, streamerParams.pushUrl)
    }

    /**
     * Sets the anchor defaults and vid in FansGroupUtils, registers three receivers for the vid,
     * then schedules entry into the studio.
     */
    override fun onStreamStart(vid: String, pushUrl: String) {
        FansGroupUtils.setAnchorDefaultData(UserSession.getUserName())
        FansGroupUtils.setVid(vid)
        EVLiveStudioMessageMonitor.getInstance().register(this, vid)
        EVLiveStudioMessageMonitor.getInstance().register(mLiveStudioBottomBarManager, vid)
        EVLiveStudioMessageMonitor.getInstance().register(mLiveRoomMiddleRightAnchorComponentManager, vid)
        scheduleStudioStart()
    }

    /**
     * Unregisters exactly the three receivers that onStreamStart registered.
     */
    override fun onStreamStop(vid: String) {
        EVLiveStudioMessageMonitor.getInstance().unregister(this, vid)
        EVLiveStudioMessageMonitor.getInstance().unregister(mLiveStudioBottomBarManager, vid)
        EVLiveStudioMessageMonitor.getInstance().unregister(mLiveRoomMiddleRightAnchorComponentManager, vid)
    }

    /**
     * Enters the studio when the push state is not LIVE, otherwise ends the live.
     */
    override fun onToggleLive() {
        if (getPusherManager().getPushState() != PusherStat.LIVE) {
            scheduleStudioStart()
        } else {
            stopLive()
        }
    }

    /**
     * Any stream error ends the live. The message is not shown.
     */
    override fun onStreamError(message: String) {
        stopLive()
    }

    /**
     * After the base handling, the state and time start the author view's countdown.
     */
    override fun onStreamStatus(state: Boolean, time: Long) {
        super.onStreamStatus(state, time)
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.startAnchorCountdown(state, time)
    }

    /**
     * After the base handling, the state and time start the author view's animation.
     */
    override fun onStreamStatusChanged(state: Boolean, time: Long) {
        super.onStreamStatusChanged(state, time)
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.startAnchorAnimation(state, time)
    }

    /**
     * Calls the BasePusherActivity implementation first, then fills the author view, stores the
     * entity and fans join message, and configures the managers.
     */
    override fun onStudioInfoReceived(studioEntity: StudioEntity) {
        super<BasePusherActivity>.onStudioInfoReceived(studioEntity)
        mLiveStudioBottomBarManager.setAllowMic(studioEntity.allowMic)
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setIsVip(studioEntity.vip)
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setIsRecording(false)
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setAnchorLiveStatusVisible(true)
        // The title starts empty. The title LiveData observer set up in iniUIManager fills it in.
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setTitleStr("")
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setInfoStr("ID:${studioEntity.name}")
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setAnchorInfo2(studioEntity.name, studioEntity.logourl)
        LogUtils2.log(StudioLogTag.getTag(),"收到房间信息："+studioEntity.liveActivity?.size)
        this.studioEntity = studioEntity
        this.fansJoinMsg = studioEntity.fansGroupJoinMsg

        val size = studioEntity.liveActivity?.size
        LogUtils2.log(StudioLogTag.getTag(), "收到直播间消息  liveActivity = ${size}")

        // A current mic-connected user is reported by toast and in the log.
        val liveMicUser = studioEntity.micConnectUser
        if (liveMicUser != null) {
            ToastUtils2.show(applicationContext,"当前正在连麦："+liveMicUser.logoUrl)
            LogUtils2.log(StudioLogTag.getTag(),"当前正在连麦："+liveMicUser)
        }
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setIsAnchor(true)

        // The room info loaded here comes back through getRoomInfoData, which iniUIManager
        // observes to set seatInfo.
        getLiveStudioModel().loadRoomInfo(FansGroupUtils.getRoomId(), FansGroupUtils.getAnchorName())
        mLiveRoomLiveActivityManager.setBottomActivities(studioEntity.liveActivityBottom)

        // A missing fans join message or expiry gives 0.
        val updateTime = studioEntity.fansGroupJoinMsg?.taskExpireAt ?: 0L
        mLiveRoomLiveActivityManager.setFansTaskExpireAt(updateTime)
        //直播间性质为粉丝团频道可选
        val commentChannelContainer = mIncludeLiveStudioViewsBinding.commentChannelContainer
        // Rooms with a fans channel show the channel switch with the public channel selected. The
        // selected tab is disabled, so tapping it again does nothing.
        if (studioEntity.fansGroupChannel) {
            commentChannelContainer.visibility = View.VISIBLE

            mIncludeLiveStudioViewsBinding.tvPublicChannel.apply {
                isEnabled = false
                isChecked = true
            }
            mIncludeLiveStudioViewsBinding.tvFansChannel.apply {
                isEnabled = true
                isChecked = false
            }
            mIncludeLiveStudioViewsBinding.tvPublicChannel.setOnClickListener(this::onPublicChannelClick)
            mIncludeLiveStudioViewsBinding.tvFansChannel.setOnClickListener(this::onFansChannelClick)
        } else {
            commentChannelContainer.visibility = View.GONE
        }

        FansGroupUtils.setAnchorNickname(studioEntity.nickname)
        FansGroupUtils.setAnchorLogo(studioEntity.logourl)
        FansGroupUtils.setShareQrCodeUrl(studioEntity.shareQRCodeUrl)
        FansGroupUtils.setShareThumbUrl(studioEntity.shareThumbUrl)

        mLiveStudioBottomBarManager
            .setPermission(studioEntity.permission)
        mLiveStudioBottomBarManager
            .setShareQrCodeUrl(studioEntity.shareQRCodeUrl)
        mLiveStudioBottomBarManager
            .setShareUrl(studioEntity.shareUrl)

        // A null vid is passed on as an empty string.
        mLiveRoomMiddleRightAnchorComponentManager.getSoloAnchorManager().setVid(studioEntity.vid ?: "")

        // The grab-seat list is bound to the anchor name and vid, and the room's showSeat value
        // sets its visibility.
        mLiveStudioGrabSeatManager.bind(studioEntity.name, studioEntity.vid, false)
        mLiveRoomMiddleRightAnchorComponentManager.setRoomVid(studioEntity.vid)
        mLiveRoomMiddleRightAnchorComponentManager.updatePermission(studioEntity.permission)
        mLiveStudioGrabSeatManager.setShowSeat(studioEntity.showSeat)

        // Both the ALL and YEAR rank lists load for the anchor name with the same arguments. Their
        // results arrive through the rankModel observers in iniUIManager.
        rankModel.loadRankList(studioEntity.name ?: "", ContributionListFragment.TYPE.ALL.name, 0, 3, false)
        rankModel.loadRankList(studioEntity.name ?: "", ContributionListFragment.TYPE.YEAR.name, 0, 3, false)



    }

    // 榜单类型 1 与 3 互换
    fun mapRankType(giftRankType: Int) = when (giftRankType) {
        1 -> 3
        3 -> 1
        else -> giftRankType
    }

    /**
     * Selects the public tab, clears its red dot, shows the public list, hides the fans list, and
     * sets channelMode so that onCommentSend posts to the public channel.
     */
    private fun onPublicChannelClick(view: View) {
        mIncludeLiveStudioViewsBinding.tvPublicChannel.apply {
            isEnabled = false
            isChecked = true
        }
        mIncludeLiveStudioViewsBinding.tvFansChannel.apply {
            isEnabled = true
            isChecked = false
        }
        mIncludeLiveStudioViewsBinding.ivPublicChannelNewMsgHint.visibility = View.GONE
        mIncludeLiveStudioViewsBinding.liveStudioCommentListView.visibility = View.VISIBLE
        mIncludeLiveStudioViewsBinding.liveStudioFansCommentListView.visibility = View.GONE
        channelMode = CHANNEL_PUBLIC
    }

    /**
     * Mirror of the public click: selects the fans tab, clears its dot, swaps the lists, and sets
     * CHANNEL_FANS as the send channel.
     */
    private fun onFansChannelClick(view: View) {
        mIncludeLiveStudioViewsBinding.tvPublicChannel.apply {
            isEnabled = true
            isChecked = false
        }
        mIncludeLiveStudioViewsBinding.tvFansChannel.apply {
            isEnabled = false
            isChecked = true
        }
        mIncludeLiveStudioViewsBinding.ivFansChannelNewMsgHint.visibility = View.GONE
        mIncludeLiveStudioViewsBinding.liveStudioCommentListView.visibility = View.GONE
        mIncludeLiveStudioViewsBinding.liveStudioFansCommentListView.visibility = View.VISIBLE
        channelMode = CHANNEL_FANS
    }

    /**
     * 未在直播时，延迟 2 秒后进入直播间
     */
    private fun scheduleStudioStart() {
        // The LIVE check happens only when this is called, not when the timer fires. Two calls
        // within the delay therefore schedule two entries.
        if (getPusherManager().getPushState() == PusherStat.LIVE) {
            return
        }

        val time = 2000L
        // After 2000 ms, enterStudio runs for the vid saved in StreamerParamsHolder, with this
        // activity as both context and callback.
        ResponseTransformer.delay(time, TimeUnit.MILLISECONDS, object : SimpleObserver<Long>() {
            override fun onNext(t: Long) {
                EVLiveStudioManager.enterStudio(
                    this@RemoteControlActivity,
                    StreamerParamsHolder.current()?.vid!!,
                    EVLiveStudioManager.StudioType.LIVE, this@RemoteControlActivity
                )
            }
        })
    }

    // 添加监听器
    private fun iniUIManager() {
        // Runs once from onPrepareFinished. Every observe call here is tied to this activity's
        // lifecycle.
        mIncludeLiveStudioViewsBinding.ivExitStudio.setOnClickListener(this::onExitClick)

        //PK 开始匹配监听 & 取消匹配监听
        mViewBinding.liveStudioPkView.setSwitchPKModeListener {
            // Mode 0 turns PK off and mode 1 turns it on. Other values are ignored, and both
            // completion callbacks are empty.
            when (it) {
                0 -> {
                    getPusherManager().setPKModeEnabled(false) {}
                }
                1 -> {
                    getPusherManager().setPKModeEnabled(true) {}
                }
            }
        }

        //主播端榜一数据
        getLiveStudioModel().getRoomInfoData().observe(this) {
            // Room info without seat_info keeps the previous seatInfo.
            if (it.seat_info != null) {
                seatInfo = it.seat_info
            }
        }

        mIncludeLiveStudioViewsBinding.liveStudioContributionView.setOnClickListener(this::showContributionDialog)

        mIncludeLiveStudioViewsBinding.praiseBubbleView.setMaxCount(40)

        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.bindLifecycle(this)
        mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.setLiveStudioUserInfoClickListener(this)
        mIncludeLiveStudioViewsBinding.liveStudioCommentListView.setLiveStudioUserInfoClickListener(this)
        mIncludeLiveStudioViewsBinding.liveStudioCommentListView.setILiveStudioCommentReplyListener(this)

        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setFollowGuardianOnClickListener(object :
            LiveStudioAuthorView.FollowGuardianListener {
            override fun onFollow() {}
            override fun onCancelFollow() {
                LogUtils2.info("guardianOnclick", FansGroupUtils.getGuardianState())
                LogUtils2.info("guardianOnclick", FansGroupUtils.getGuardianLevel())
                AnchorFragment().show(supportFragmentManager, AnchorFragment::class.java.simpleName)
            }
        })
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setLiveStudioUserInfoClickListener(this)

        // Toggles the mute on the target user. On success the shared parameter's flag flips and a
        // toast names the result. A lifted mute is also reported to FansGroupUtils. The failure
        // callback does nothing.
        LiveDataBusX.get().with("USER_INFO_DIALOG_SHUT_UP", ShutUpParameter::class.java)
            .observe(this) {
                /**
                 * 直播间，个人信息弹框，禁言操作
                 */
                getPusherManager().shutUpUser(it.targetUserName, !it.isShutUp,
                    { _: String, _: String, _: Boolean ->
                        it.isShutUp = !it.isShutUp
                        if (it.isShutUp) {
                            ToastUtil.show(EVBaseNetworkClient.getContext(), "禁言成功")
                        } else {
                            ToastUtil.show(EVBaseNetworkClient.getContext(), "解除禁言成功")
                            FansGroupUtils.updateShutUp(false, it.targetUserName)
                        }
                    }, { _, _, _ -> }
                )
            }

        // Freezing a user removes that name from the watcher list.
        LiveDataBusX.get().with("USER_INFO_DIALOG_FREEZE_USER", String::class.java)
            .observe(this@RemoteControlActivity) {
                /**
                 * 直播间，个人信息弹框，冻结用户
                 */
                mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.removeWatcher(it)
            }

        LiveDataBusX.get().with("USER_INFO_DIALOG_REPORT_USER", String::class.java)
            .observe(this@RemoteControlActivity) {
                /**
                 * 直播间，个人信息弹框，举报
                 */
                ReportUtils.showReportReasons(this, it) {}
            }

        // A video report dialog opens only when a vid is set.
        LiveDataBusX.get().with("USER_INFO_DIALOG_REPORT_VIDEO", String::class.java)
            .observe(this@RemoteControlActivity) {
                FansGroupUtils.getVid()?.let { vid ->
                    ReportUtils.createVideoReportDialog(this, vid)?.show()
                }
            }

        getLiveStudioModel().getTitleData().observe(this) {
            mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setTitleStr(it)
        }

        //用户加入粉丝团
        LiveDataBusX.get().with("USER_JOIN_FANS_GROUP", Int::class.javaObjectType)
            .observe(this@RemoteControlActivity) {
                mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.applyToWatcher(
                    UserSession.getUserName(), it
                ) {}
            }

        //开通守护
        LiveDataBusX.get().with("USER_OPEN_GUARD", Int::class.javaObjectType)
            .observe(this@RemoteControlActivity) {
                mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.applyToWatcher(
                    UserSession.getUserName(), it
                ) {}
            }

        //升级守护
        LiveDataBusX.get().with("USER_UPDATE_GUARD", Int::class.javaObjectType)
            .observe(this@RemoteControlActivity) {
                mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.applyToWatcher(
                    UserSession.getUserName(), it
                ) {}
            }

        // Tapping the assignment view opens the task dialog. Progress updates arrive through the
        // task LiveData below.
        mIncludeLiveStudioViewsBinding.liveStudioAuthorAssignmentView.setOnClickListener(this::openAssignment)
        // Like the observe calls around it, this observer is removed when the activity is
        // destroyed.
        getAnchorTaskModel().getTaskLiveData().observe(this, this::updateAssignment)
        // Created here rather than in onCreate. See the note on mLiveStatusManager.
        mLiveStatusManager = LiveStatusManager(applicationContext, mViewBinding.liveStatusView, mViewBinding.loadingImg)

        // Each emission replaces the daily list; it does not merge into it.
        rankModel.getRankList().observe(this) { list ->
            dailyContributionMembers = list
        }

        // Each emission replaces the contribution list.
        rankModel.getContributionList().observe(this) {
            contributionMemberList = it
        }
    }

    /**
     * Shows finished against total task counts, for example 2 of 5.
     */
    private fun updateAssignment(assignmentInfo: TaskProgress) {
        mIncludeLiveStudioViewsBinding.liveStudioAuthorAssignmentView.updateProgress(
            assignmentInfo.getFinishedCount(), assignmentInfo.getTotalCount()
        )
    }

    /**
     * 打开任务弹窗
     */
    private fun openAssignment(it: View) {
        getAnchorTaskModel().showTaskDialog(supportFragmentManager, true)
    }

    private fun onExitClick(it: View?) {
        onBackPressed()
    }

    /**
     * 显示贡献榜
     */
    private fun showContributionDialog(v: View) {
        // The dialog is created on first use and reused afterwards. When no vid is set it stays
        // null, and the later calls do nothing.
        contributionListDialog = contributionListDialog
            ?: FansGroupUtils.getVid()?.let {
                ContributionListDialog.newInstance(it, studioEntity?.name ?: "",true)
            }


        // The watcher mirror is serialized on every tap, even when the dialog is already showing.
        FansGroupUtils.setWatchingUsersJson(GsonUtils.toJson(userJoinList))
        // An already added dialog is not shown again.
        if (contributionListDialog?.isAdded == true) {
            return
        }
        contributionListDialog?.showWithCount(supportFragmentManager, "dialog", "$riceBallCount")
    }

    /**
     * With no push state (NONE), back behaves normally. Otherwise a confirmation dialog appears.
     */
    override fun onBackPressed() {
        if (getPusherManager().getPushState() == PusherStat.NONE) {
            super.onBackPressed()
            return
        }

        // On confirm, the live-stop message is sent for the saved vid before stopLive runs.
        CustomCenterDialog.Builder(supportFragmentManager)
            .setTitle("结束直播")
            .setNegativeButton("取消", onClick = { it.dismiss() })
            .setPositiveButton("确定", onClick = {
                it.dismiss()
                CaptureMessenger.sendLiveStop(StreamerParamsHolder.current()?.vid!!)
                stopLive()
            })
            .build().showDialog()


    }

    /**
     * Null or empty names are ignored. Nothing opens when the app module service does not load.
     */
    override fun showUserInfo(userName: String?, isHostPage: Boolean?) {
        if (TextUtils.isEmpty(userName)) {
            return
        }
        AutoService.loadAppModuleService()?.let {
            it.userShow(supportFragmentManager, userName!!,true,isHostPage)
        }
    }

    /**
     * Public comments are posted with the current channelMode, so the selected fans tab routes
     * them to the fans channel. World messages go through the loudspeaker model, whose second
     * callback shows WorldLoudspeakerTipsDialog. Other channels are ignored.
     */
    override fun onCommentSend(commentMessageChannel: CommentMessageChannel, content: String?, target: ReplyTarget?) {

        when (commentMessageChannel) {
            CommentMessageChannel.PUBLIC -> {
                getPusherManager().sendComment(
                    content, target?.replyName, target?.replyNickname,
                    target?.commentId, channelMode
                )
            }
            CommentMessageChannel.WORLD -> {
                getLoudspeakerModel().sendWorldMessage(content, {}) {
                    WorldLoudspeakerTipsDialog(supportFragmentManager).showDialog()
                }
            }
            else -> {}
        }
    }

    override fun onPlayerBuffering() {
    }

    override fun onPraiseClick() {
    }

    /**
     * Starts the live status loop and refreshes the PK state for the saved vid.
     */
    override fun onPushStarted() {
        mLiveStatusManager.startLoop()
        mLiveStudioPKManager.refreshPKStatus(StreamerParamsHolder.current()?.vid!!)
    }

    override fun onPlayerError(message: String?) {
    }

    override fun onInputPanelShow() {
    }

    /**
     * Shows the error text if there is one, then finishes unless the activity is already
     * finishing.
     */
    override fun onEnterStudioError(error: String?) {
        error?.let { errorMsg ->
            ToastUtils2.show(EVBaseNetworkClient.getContext(), errorMsg)
        }

        if (isFinishing.not()) {
            finish()
        }
    }

    override fun onStopLiveClick() {
        stopLive()
    }

    /**
     * Every retry request goes through the same delayed, LIVE-guarded entry as the first start.
     */
    override fun onRetryStream(code: String?, ac: AnchorInfo?, liveDatas: Any?, i: String?, b: Boolean, i1: Boolean) {
        scheduleStudioStart()
    }

    /**
     * For example, counts 0, 1 and 2 each re-enter at once and count up. The fourth call finds 3
     * and ends the live.
     */
    override fun retryStart() {
        updateAuthorState(false)
        // 重试超过 3 次则结束直播
        if (retryStreamCount >= 3) {
            stopLive()
        } else {
            retryStreamCount++
            EVLiveStudioManager.enterStudio(
                this@RemoteControlActivity,
                StreamerParamsHolder.current()?.vid!!,
                EVLiveStudioManager.StudioType.LIVE, this@RemoteControlActivity
            )
        }
    }

    override fun updateAuthorState(isLoading: Boolean) {
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setAnchorLiveStatusFlag(isLoading)
    }

    /**
     * Only the player is paused. Message receivers stay registered.
     */
    override fun onPause() {
        super.onPause()
        mViewBinding.evMediaPlayerView.pause()
    }

    /**
     * The player resumes. The studio is re-entered only after studio info has been received.
     */
    override fun onResume() {
        super.onResume()
        mViewBinding.evMediaPlayerView.run {
            setActive(true)
            resume()
        }
        studioEntity?.let {
            EVLiveStudioManager.enterStudio(
                this@RemoteControlActivity,
                StreamerParamsHolder.current()?.vid!!,
                EVLiveStudioManager.StudioType.LIVE, this@RemoteControlActivity
            )
        }
    }

    /**
     * An inner class, so each custom-message handler can reach the activity's bindings, managers
     * and fields directly.
     */
    inner class StudioCustomMessageParser : CustomMessageListener {

        override fun onPraise(praiseMmdEntity: ChatMessageEntity.PraiseMmdEntity) {
            // Praise content is added to the public comment list.
            mIncludeLiveStudioViewsBinding.liveStudioCommentListView.addPraiseMessage(praiseMmdEntity.content)
        }

        /**
         * A kick adds its system message when present, then removes the name from the watcher view
         * and from the mirror.
         */
        override fun onKickUser(message: KickUserMessage?) {
            message?.sys_msg?.let { systemMessage ->
                mIncludeLiveStudioViewsBinding.liveStudioCommentListView.addSystemMessage(systemMessage)
            }
            mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.removeWatcher(message?.name)
            message?.name?.let { kicked -> userJoinList.removeAll { it.name == kicked } }


        }

        /**
         * Replaces the whole top-seat entry.
         */
        override fun onGrabSeat(mGrabSeat: SeatInfoEntity) {
            seatInfo = mGrabSeat
        }

        /**
         * Logs the timestamp and passes the change to the live-activity manager.
         */
        override fun onHourHotChange(hourHotEntityChange: HourHotEntity) {
            LogUtils2.log(StudioLogTag.getTag(),"接收到小时榜更新数据消息:(${hourHotEntityChange.timeStamp})")
            mLiveRoomLiveActivityManager.updateHourHot(hourHotEntityChange)
        }

        override fun onFansGroupJoin(fansGroupJoin: ChatMessageEntity.FansGroupJoin) {
        }

        /**
         * Updates the same fans-task expiry that studio info set at start.
         */
        override fun onFansGroupTask(mFansGroupTaskEntity: ChatMessageEntity.FansGroupTaskEntity) {
            mLiveRoomLiveActivityManager.setFansTaskExpireAt(mFansGroupTaskEntity.expireAt)
        }

        /**
         * Wish updates go to the live-activity manager.
         */
        override fun onWish(wishInfo: WishInfo) {
            mLiveRoomLiveActivityManager.updateWish(wishInfo)
        }

        override fun onHourRankTop(top: ChatMessageEntity.HourRankTop?) {
        }

        override fun onHourRankCancel(mHourRankCancel: ChatMessageEntity.HourRankCancel) {
        }


        /**
         * Guardian upgrades are only logged on the anchor side.
         */
        override fun onGuardianUpgrade(mHourRankCancel: GuardianUpgradeEntity) {
            LogUtils2.log(
                "OpenGuardSuccessDialog==onGuardianUpgradeEntity+ 主播端",
                mHourRankCancel.title + mHourRankCancel.message
            )
        }

        /**
         * Shows the guard success dialog, with empty strings in place of a null title or nickname.
         */
        override fun onBecomeGuardian(mHourRankCancel: ChatMessageEntity.BecomeGuardian) {
            OpenGuardSuccessDialog( this@RemoteControlActivity,
                true,
                mHourRankCancel.guardianTitle ?: "",
                mHourRankCancel.nickname ?: "",
            ).show()

            LogUtils2.log(
                "OpenGuardSuccessDialog==onBecomeGuardian + 主播端",
                mHourRankCancel.detail
            )
            LogUtils2.log(
                "OpenGuardSuccessDialog==onBecomeGuardian+ 主播端",
                mHourRankCancel.guardianTitle
            )
        }

        override fun onChangeGuardian(changeGuardian: ChatMessageEntity.ChangeGuardian){
        }

        /**
         * Applies only to the current top-seat user. For example, a stored gt of 2 with an
         * incoming type of 3 becomes 3, while an incoming type of 1 leaves it at 2.
         */
        override fun onGuardInfo(mGuardInfo: ChatMessageEntity.GuardInfo) {
            seatInfo?.let { entity ->
                if (entity.level1?.name?.equals(mGuardInfo.userName) != true) {
                    return
                }
                if (mGuardInfo.userName == seatInfo?.level1?.name) {
                    // 守护等级只升不降
                    if (entity.level1?.gt!! < mGuardInfo.guardianType) {
                        entity.level1?.gt = mGuardInfo.guardianType
                    }
                }
            }
        }

        /**
         * Every field is passed through as given, so a null message shows a barrage of nulls.
         */
        override fun onBarrage(message: ChatMessageEntity.BarrageEntity?) {
            LogUtils2.log(StudioLogTag.getTag(), "接收到弹幕消息:($message)")

            mIncludeLiveStudioViewsBinding.danmakuView.showBarrage(
                message?.isLiveStealth,
                message?.name,
                message?.nickname,
                message?.logo,
                message?.content
            )
        }

        /**
         * Applies only when the top-seat user matches the message's name. Stealth and noble level
         * are then copied onto the seat entry.
         */
        override fun onNobleOpen(mBuyNobleMsg: NobleOpenMessageEntity) {
            LogUtils2.log(StudioLogTag.getTag(), "贵族开通消息=${GsonUtils.toJson(mBuyNobleMsg)}")

            seatInfo?.let { hourRank ->
                if (hourRank.level1?.name == null || hourRank.level1!!.name != mBuyNobleMsg.name) {
                    return
                }

                val oldStealth = hourRank.level1?.isLive_stealth ?: false
                val oldNoble = hourRank.level1?.noble_level

                hourRank.level1?.isLive_stealth = mBuyNobleMsg.isLive_stealth
                hourRank.level1?.noble_level = mBuyNobleMsg.noble_level


                if (oldStealth == mBuyNobleMsg.isLive_stealth) {
                    mBuyNobleMsg.noble_level
                }
            }
        }

        /**
         * 升级
         */
        override fun onLevelMessageEntity(mLevelMessageEntity: ChatMessageEntity.LevelMessageEntity) {
            LogUtils2.log(
                StudioLogTag.getTag(),
                "用户等级升级=${GsonUtils.toJson(mLevelMessageEntity)}"
            )
            var wholeRoom = mLevelMessageEntity.isWholeRoom
            val firstLogin = TextUtils.isEmpty(UserSession.getUserName())
            // The name check is case-sensitive and skipped when no one is logged in.
            if (!firstLogin && UserSession.getUserName().equals(mLevelMessageEntity.name, ignoreCase = false)) {
                // 当前用户升级，更新本地用户信息并全直播间显示
                val user = AppLocalConfig.getUserInfo()

                // Level type 1 updates the user level. Type 2 updates the VIP level and the top
                // seat's VIP level. Other types change no local field, but the user info is still
                // written back.
                if (mLevelMessageEntity.levelType == 1) { // 普通用户
                    user?.setUserLevel(mLevelMessageEntity.level.toString())
                } else if (mLevelMessageEntity.levelType == 2) { // VIP用户
                    user?.setVipLevel(mLevelMessageEntity.level.toString())
                    seatInfo?.level1?.vip_level = mLevelMessageEntity.level
                }
                AppLocalConfig.updateUserInfo(user)
                wholeRoom = true
            }

            mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.applyToWatcher(
                mLevelMessageEntity.name, mLevelMessageEntity.level
            ) {}
            if (wholeRoom) {
                if (mLevelMessageEntity.isAnimation) {
                    mViewBinding.levelAnimView.playLevelAnimation(mLevelMessageEntity)
                }

                // The system line is the fixed prefix followed by every html piece's string. A
                // null or empty list adds nothing.
                val htmlStyleList = mLevelMessageEntity.msgHtml
                if (htmlStyleList != null) {
                    if (htmlStyleList.isNotEmpty()) {
                        val sb = StringBuilder()
                        sb.append("系统消息 ")
                        for (htmlStyle in htmlStyleList) {
                            sb.append(htmlStyle.getString())
                        }
                        mIncludeLiveStudioViewsBinding.liveStudioCommentListView.addSystemMessage(sb.toString())
                    }
                }
            }
        }

        /**
         * Seat visibility follows the message's showSeat value.
         */
        override fun onRecorderSeatChange(recorderSeatChange: ChatMessageEntity.RecorderSeatChange) {
            mLiveStudioGrabSeatManager.setShowSeat(recorderSeatChange.showSeat)
        }

        // 场控设置/取消，取消时等级置 0
        override fun updateManagerStatus(managerData: ManagerControllerEntity) {
            mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.applyToWatcher(
                managerData.name, if (managerData.isDeleteManager) {
                    0
                } else {
                    managerData.level
                }
            ) {}
        }

        /**
         * The car display is handed to the middle-right manager.
         */
        override fun onExclusiveCar(carEntity: ExclusiveCarEntity) {
            mLiveRoomMiddleRightAnchorComponentManager.showExclusiveCar(carEntity)
        }

        override fun onWorldLoudspeaker(worldLoudspeakerEntity: ChatMessageEntity.WorldLoudspeakerEntity?) {
            LogUtils2.log(
                StudioLogTag.getTag(),
                "接收到世界喇叭消息:($worldLoudspeakerEntity)"
            )
            mIncludeLiveStudioViewsBinding.danmakuView.showWorldLoudspeaker(
                "",
                worldLoudspeakerEntity?.nickname,
                worldLoudspeakerEntity?.logo,
                worldLoudspeakerEntity?.content
            )
        }

        /**
         * Hot envelopes are converted and added; they are dropped before onPrepareFinished.
         */
        override fun onRedEnvelopReceived(redEnvelop: ChatMessageEntity.RedEnvelop) {
            liveStudioRedEnvelopeManager?.addHotRedEnvelope(redEnvelop.toHotRedEnvelope())
        }

        /**
         * Hot-envelope updates are converted the same way and dropped when the manager is null.
         */
        override fun onRedEnvelopUpdate(redEnvelop: ChatMessageEntity.RedEnvelop) {
            liveStudioRedEnvelopeManager?.updateHotRedEnvelope(redEnvelop.toHotRedEnvelope())
        }

        /**
         * The explosion flag and percentage go to the live-activity manager.
         */
        override fun onGiftAward(giftAwardEntity: ChatMessageEntity.GiftAwardEntity) {
            mLiveRoomLiveActivityManager.updateGiftAward(giftAwardEntity.isExplosion, giftAwardEntity.percentage)
        }

        override fun onSoloInfo(soloInfo: OneToOneEntity) {
        }

        /**
         * Ranks for another anchor are ignored. Entries without a name or with a non-positive
         * value are skipped; for example, [a:"5", b:"0", unnamed:"3"] gives {a=5}.
         */
        override fun onAudienceRank(audienceRank: ChatMessageEntity.AudienceRank) {
            if (audienceRank.anchorName != UserSession.getUserName()) {
                return
            }
            val map = HashMap<String, Int>()
            audienceRank.audienceRank?.forEach {
                val rankUserName = it.name ?: return@forEach
                val rankValue = it.dayCont.intOrDefault()
                if (rankValue > 0) {
                    map[rankUserName] = rankValue
                }
            }
            mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.updateWatcherValues(map)
        }

        override fun onVideoPriceModify(price: VideoModifyPrice?) {
        }

        override fun onVideoSwitch(entity: VideoSwitchEntity?) {
        }

        override fun onShutUp(shutUp: ShutupMsgEntity) {
        }


        /**
         * Tasks refresh only when the message names the logged-in anchor.
         */
        override fun onAnchorTask(anchorTaskEntity: ChatMessageEntity.AnchorTaskEntity) {
            if (anchorTaskEntity.name == UserSession.getUserName()) {
                getAnchorTaskModel().refreshTask(true)
            }
        }

        override fun onGrabBenchStart(benchStart: ChatMessageEntity.GrabBenchStart) {}

        override fun onGrabBenchInfo(grabBenchInfo: ChatMessageEntity.GrabBenchResult) {
        }

        override fun onGrabBenchResult(grabBenchResult: ChatMessageEntity.GrabBenchResult) {
        }

        /**
         * Ranks are updated only when the message carries a list.
         */
        override fun onGrabSeatChanged(grabSeatChanged: ChatMessageEntity.GrabSeatChanged) {
            val rankList = grabSeatChanged.userRanks ?: return
            mLiveStudioGrabSeatManager.updateRanks(rankList)
        }
    }

    override fun onPlayerPrepared() {
    }

    override fun onCommentFailed(additionalMessage: String?) {
    }

    override fun onPlayerCompleted() {
    }

    override fun onInputPanelHide() {

    }

    override fun onStudioClosed() {
    }

    /** The PK model the revenge dialogs answer through. */
    internal val mPKModel: PKModel by lazy { ViewModelProvider(this)[PKModel::class.java] }

    override fun onLoadMore() {
    }

    override fun onCommentsRefresh() {
    }

    /**
     * The two channel codes that channelMode holds and onCommentSend passes to sendComment.
     */
    companion object {
        // 公屏
        private const val CHANNEL_PUBLIC = 0

        // 粉丝团屏
        private const val CHANNEL_FANS = 1
    }

}
