/*
 * Runs the anchor's side of a live room, from the prepare screen through streaming to the end
 * screen. onCreate builds the view bindings and the lifecycle-observed managers and shows
 * LivePrepareFragment. onStartLive saves the parameters and starts the push through the inherited
 * pusher manager. onLiveStarted then reveals the live layout, wires the UI through iniUIManager
 * and creates the red-envelope manager. Between onStreamStart and onStreamStop,
 * EVLiveStudioMessageMonitor delivers room traffic to the annotated handlers, and custom JSON fans
 * out to a dispatcher and four managers. The handlers share the watcher mirror, the rank lists,
 * seatInfo and studioEntity, and stopLive leads either to finish or to the end view.
 */
package com.lorvedor.module.livestudio.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.lorvedor.evlivemodule.StreamerParams
import com.lorvedor.evlivemodule.bean.AnchorLiveStopEntity
import com.lorvedor.evlivemodule.command.pk.PkCommandListener
import com.lorvedor.evlivemodule.holder.StreamerParamsHolder
import com.lorvedor.evlivemodule.listener.PusherStatusListener
import com.lorvedor.evlivemodule.manager.PusherStat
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
import com.lorvedor.module.livestudio.dialog.ContributionListDialog
import com.lorvedor.module.livestudio.dialog.OpenGuardSuccessDialog
import com.lorvedor.module.livestudio.dialog.WorldLoudspeakerTipsDialog
import com.lorvedor.module.livestudio.display.toCommentItems
import com.lorvedor.module.livestudio.display.toGiftItems
import com.lorvedor.module.livestudio.display.toHotRedEnvelope
import com.lorvedor.module.livestudio.display.toRedEnvelopes
import com.lorvedor.module.livestudio.display.toUserItems
import com.lorvedor.module.livestudio.display.toWatchingUsers
import com.lorvedor.module.livestudio.fragment.AnchorFragment
import com.lorvedor.module.livestudio.fragment.ContributionListFragment
import com.lorvedor.module.livestudio.fragment.studio.LivePrepareFragment
import com.lorvedor.module.livestudio.listener.LivePrepareListener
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
import com.lorvedor.module.livestudio.model.RankModel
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
import com.lorvedor.sdk.viewlibrary.interfaces.IWatcherItem
import com.lorvedor.sdk.viewlibrary.view.studio.Action
import com.lorvedor.sdk.viewlibrary.view.studio.LiveStudioAuthorView
import com.brivatix.commen.util.IntDefaults
import com.brivatix.commen.util.LogUtils2
import com.brivatix.commen.util.ToastUtils2
import com.brivatix.common.util.GsonUtils
import com.brivatix.common.util.ToastUtil
import com.brivatix.ui.dialog.CustomCenterDialog
import com.talteren.bridge.auto_service.AutoService
import com.talteren.bridge.model.UserModel
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.AppConfig
import com.talteren.network.AppResources
import com.talteren.network.bean.OneToOneEntity
import com.talteren.network.bean.SeatInfoEntity
import com.talteren.network.bean.studio.ExclusiveCarEntity
import com.talteren.network.bean.studio.FansJoinMsg
import com.talteren.network.bean.studio.StudioEntity
import com.talteren.network.bean.studio.WishInfo
import com.talteren.network.livedatabus.ShutUpParameter
import com.obtavo.lib_base.lifecycle.LiveDataBusX

/**
 * The activity is its own listener for the prepare screen, pusher status, the comment input panel,
 * user-info clicks and comment replies. It also passes itself as context and lifecycle owner to
 * most managers.
 */
class StreamerActivity : BasePusherActivity(), LivePrepareListener, PusherStatusListener,
    CommentActionListener, ILiveStudioUserInfoClickListener, ILiveStudioCommentReplyListener {
    /**
     * The managers below are assigned in onCreate, except mLiveStatusManager, which is only
     * assigned in iniUIManager.
     */
    private lateinit var mLiveStudioBottomBarManager: LiveStudioStreamerBottomBarManager
    private lateinit var mLiveStudioPKManager: LiveStudioPKManager
    private lateinit var mLiveStudioLoudspeakerManager: LiveStudioLoudspeakerManager
    private lateinit var mLiveStudioExtraCommentManager: LiveStudioExtraCommentManager
    private lateinit var mLiveStudioAnchorLayoutManager: LiveStudioAnchorLayoutManager
    private lateinit var mLiveRoomLiveActivityManager: LiveRoomLiveActivityManager
    private lateinit var mLiveRoomMiddleRightAnchorComponentManager: LiveRoomMiddleRightAnchorComponentManager
    /**
     * Assigned last in onCreate, but the grab-seat toggle lambda set earlier reads it only when a
     * toggle fires, so a toggle must not arrive before onCreate finishes.
     */
    private lateinit var mLiveStudioGrabSeatManager: LiveStudioGrabSeatManager
    /**
     * Set from room info only when seat_info is non-null, and replaced by onGrabSeat.
     * onLevelMessageEntity, onGuardInfo and onNobleOpen change its level1 in place.
     */
    private var seatInfo: SeatInfoEntity? = null
    /**
     * Created on the first click of the contribution view. It stays null while FansGroupUtils has
     * no room id, so a later click tries again.
     */
    private var contributionDialog: ContributionListDialog? = null
    /**
     * Latest rice-ball total from the real-time info, passed as text when the contribution dialog
     * opens.
     */
    private var riceBallCount: Long = 0
    /**
     * Last real-time snapshot, handed to the end view. It is null if none arrived before the live
     * stopped.
     */
    private var realTimeInfo: LiveStudioRealTimeInfo? = null
    /**
     * Null until onLiveStarted, so red envelopes arriving earlier are dropped by the safe calls.
     */
    private var redEnvelopeManager: LiveStudioRedEnvelopeManager? = null

    // 0 = public comment channel, 1 = fans group channel
    private var currentChannel = 0
    private lateinit var mViewBinding: ActivityStreamerBinding
    /**
     * Bound to the same root as mViewBinding, so both bindings reach views of the one inflated
     * tree.
     */
    private lateinit var mIncludeLiveStudioViewsBinding: IncludeLiveStudioStreamerViewsBinding
    /**
     * Readable from outside but written only by onStudioInfoReceived. It is null until room info
     * arrives, and readers fall back to empty strings.
     */
    var studioEntity: StudioEntity? = null
        private set
    /**
     * Supplies the fans group name and level that decorate every incoming public comment.
     */
    private var fansJoinMsg: FansJoinMsg? = null
    /**
     * The inner parser class holds a reference to this activity, so dispatched callbacks can reach
     * the bindings and managers directly.
     */
    private val customMessageParser = CustomMessageDispatcher(StudioCustomMessageParser())
    private lateinit var mLiveStatusManager: LiveStatusManager
    private val mUserModel by lazy {
        ViewModelProvider(this)[UserModel::class.java]
    }
    /**
     * Added to the prepare frame in onCreate. It is hidden by collapsing its container in
     * onLiveStarted, not by removing the fragment.
     */
    private val mLivePrepareFragment: LivePrepareFragment by lazy {
        LivePrepareFragment()
    }
    /**
     * Activity-scoped ViewModel whose rank list and contribution list drive the rank badges on
     * watchers.
     */
    private val rankModel: RankModel by lazy {
        ViewModelProvider(this)[RankModel::class.java]
    }
    /**
     * Mirror of the watcher list kept in step by the init, join, leave and kick handlers. It is
     * serialized to JSON whenever the contribution view is clicked.
     */
    private val watchingUsers = arrayListOf<LiveStudioUserInfo>()
    /**
     * Both lists are replaced wholesale by the rankModel observers and read during user-join
     * handling to tag new watchers by name.
     */
    private var contributionMembers = arrayListOf<ContributionMember>()
    private var rankContributors = arrayListOf<ContributionMember>()

    /**
     * Returns the live list reference, so callers see later replacements only if they call again.
     */
    fun getContributionMembers() = contributionMembers

    fun getRankContributors() = rankContributors

    /**
     * Sets up everything that must exist before streaming: bindings, the prepare fragment, the
     * lifecycle observers, the PK command listener and the managers. UI listeners that need a live
     * room are deferred to iniUIManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityStreamerBinding.inflate(layoutInflater)
        mIncludeLiveStudioViewsBinding = IncludeLiveStudioStreamerViewsBinding.bind(mViewBinding.root)
        // Puts the bottom bar in anchor mode before the content view is attached.
        mIncludeLiveStudioViewsBinding.liveStudioBottomBar.setAction(Action.ANCHOR)
        setContentView(mViewBinding.root)
        mLiveStudioAnchorLayoutManager =
            LiveStudioAnchorLayoutManager(mViewBinding, mIncludeLiveStudioViewsBinding).apply {
                // Forwards the layout's expand or collapse state to the grab-seat list.
                setOnGrabSeatToggleListener {
                    mLiveStudioGrabSeatManager.setExpanded(it)
                }
            }
        // The prepare fragment covers the frame until onLiveStarted collapses it.
        supportFragmentManager.beginTransaction().add(
                mViewBinding.frameLayoutLivePrepare.id, mLivePrepareFragment
            ).commit()
        // Lifecycle registration lets the input panel, the pusher and the managers react to this
        // activity's lifecycle without explicit calls.
        lifecycle.addObserver(mViewBinding.inputPanelView)
        lifecycle.addObserver(getPusherManager())
        mLiveStudioPKManager = LiveStudioPKManager(
            this, this, mViewBinding.liveStudioPkView, getPkDialogManager(), true
        )
        lifecycle.addObserver(mLiveStudioPKManager)
        mLiveStudioLoudspeakerManager = LiveStudioLoudspeakerManager(
            this,
            mIncludeLiveStudioViewsBinding.liveStudioLoudspeakerView,
            mViewBinding.topRankLoudspeaker,
            true, mViewBinding.viewGiftFloating
        )
        lifecycle.addObserver(mLiveStudioLoudspeakerManager)
        mLiveStudioExtraCommentManager = LiveStudioExtraCommentManager(
            this, mIncludeLiveStudioViewsBinding.liveStudioCommentListView, true
        )
        lifecycle.addObserver(mLiveStudioExtraCommentManager)
        mLiveStudioBottomBarManager = LiveStudioStreamerBottomBarManager(
            this, this, supportFragmentManager, getPusherManager(), mViewBinding, mIncludeLiveStudioViewsBinding
        )
        lifecycle.addObserver(mLiveStudioBottomBarManager)
        // The preview surface is set before any push starts, so the camera has a target when
        // startPush runs.
        getPusherManager().setPreviewView(mViewBinding.pusherPreviewView)
        mViewBinding.pusherPreviewView.setRTCBackground(AppConfig.getRtcBackground())
        mViewBinding.inputPanelView.setOnCommentEditorListener(this)
        // PK signalling from the pusher is shown as dialogs. Some cases go through the shared PK
        // dialog manager and others build their own dialog.
        getPusherManager().setPkCommandListener(object : PkCommandListener {
            override fun onPKReceivedRevengeApply(pkRevengeApplyEntity: PkRevengeApplyEntity) {
                LogUtils2.debug(
                    "AbstractPKCommandParser",
                    "弹窗  收到PK复仇申请"
                )
                PKReceivedRevengeApplyDialog.Builder(supportFragmentManager)
                    .setOnAcceptListener {
                    }
                    .setOnRefuseListener {
                    }
                    .build().showDialog()
            }

            override fun onPKRefused(pkRefuseEntity: PkRefuseEntity) {
                getPkDialogManager().showPKRefused(pkRefuseEntity)
            }

            override fun onPKRevengeAccepted(pkRevengeAcceptEntity: PkRevengeAcceptEntity) {
                LogUtils2.debug(
                    "AbstractPKCommandParser",
                    "弹窗  对方接受了PK复仇"
                )
                PKRevengeAcceptedDialog.Builder(supportFragmentManager)
                    .build().showDialog()
            }

            // pkType 2 selects the one-way dialog and anything else, including a null entity,
            // selects random. A null entity also passes null logo and nickname.
            override fun onPKReceivedApply(entity: PkMatchEntity?) {
                val type =
                    if (entity?.pkType == 2) PKReceivedApplyDialog.Type.ONE_WAY else PKReceivedApplyDialog.Type.RANDOM
                getPkDialogManager().showPKReceivedApply(type, entity?.otherSideLogoUrl, entity?.otherSideNickname)
            }

            override fun onPKException(pkExceptionEntity: PkExceptionEntity) {
                getPkDialogManager().showPKException(pkExceptionEntity.reason)
            }

            override fun onDecideRevenge(pkId: String?) {
                PKDecideRevengeDialog.Builder(supportFragmentManager).setOnDecideListener {
                }
                    .build().showDialog()
            }

            // A designated PK request always uses the DESIGNATE dialog type, whatever pkType the
            // entity carries.
            override fun onPKReceivedDesignateApply(entity: PkMatchEntity?) {
                getPkDialogManager().showPKReceivedApply(
                    PKReceivedApplyDialog.Type.DESIGNATE,
                    entity?.otherSideLogoUrl,
                    entity?.otherSideNickname
                )
            }

            override fun onPKEnd(pkEndEntity: PkEndEntity) {

            }
        })
        // Created and registered as a lifecycle observer in one step. Its sole-anchor manager and
        // room vid are set later in onStudioInfoReceived.
        mLiveRoomMiddleRightAnchorComponentManager = LiveRoomMiddleRightAnchorComponentManager(
            mIncludeLiveStudioViewsBinding.liveRoomMiddleRightRecycler,
            this, getPusherManager()
        ).also {
            lifecycle.addObserver(it)
        }
        mLiveRoomLiveActivityManager = LiveRoomLiveActivityManager(
            supportFragmentManager,
            this,
            this,
            mIncludeLiveStudioViewsBinding.liveStudioLiveCornerView,
            true
        )
        lifecycle.addObserver(mLiveRoomLiveActivityManager)
        // The grab-seat list stays unbound until onStudioInfoReceived calls bind with the room
        // name and vid.
        mLiveStudioGrabSeatManager =
            LiveStudioGrabSeatManager(
                mIncludeLiveStudioViewsBinding.grabASeatListView,
                this,
                null,
                true
            )
        // Tells the live-solo service that this streaming screen exists, and onDestroy reverses
        // it. The safe call makes both a no-op when the service does not load.
        AutoService.loadLiveSoloService()?.isStreamActivityLive(true)
    }

    /**
     * Clears the process-wide FansGroupUtils state and the living flag, so another room does not
     * see this room's data.
     */
    override fun onDestroy() {
        super.onDestroy()
        AutoService.loadLiveSoloService()?.isStreamActivityLive(false)
        FansGroupUtils.clear()
        LiveStudioFlags.setLiving(false)
    }

    /**
     * Shows the summary screen with the last real-time snapshot, the stop result, the live info
     * and the room id, and finishes when that screen reports completion. mLiveStatusManager must
     * already exist, so onLiveStarted must have run.
     */
    private fun goEndView(entity: AnchorLiveStopEntity) {
        mLiveStatusManager.showEndView(
            supportFragmentManager,
            realTimeInfo,
            entity,
            getLiveStudioModel().getLiveInfo(),
            FansGroupUtils.getRoomId()
        ) {
            finish()
        }
    }

    /**
     * Called from onLiveStarted. Each call adds another set of click listeners and LiveData
     * observers, so it runs once per live session.
     */
    private fun iniUIManager() {

        mIncludeLiveStudioViewsBinding.ivExitStudio.setOnClickListener {
            onBackPressed()
        }
        // PK mode value 1 enables and 0 disables; any other value is ignored.
        mViewBinding.liveStudioPkView.setSwitchPKModeListener {
            if (it == 1) {
                getPusherManager().setPKModeEnabled(true, pkModeOnCallback)
            } else if (it == 0) {
                getPusherManager().setPKModeEnabled(false, pkModeOffCallback)
            }
        }
        // A room info without seat_info keeps the previous seatInfo instead of clearing it.
        getLiveStudioModel().getRoomInfoData().observe(this) { roomInfoEntity ->
            if (roomInfoEntity.seat_info != null) {
                seatInfo = roomInfoEntity.seat_info
            }
        }
        mIncludeLiveStudioViewsBinding.liveStudioContributionView.setOnClickListener {
            if (contributionDialog == null) {
                contributionDialog = FansGroupUtils.getRoomId()?.let { roomId ->
                    ContributionListDialog.newInstance(
                        roomId,
                        studioEntity?.name ?: "", true
                    )
                }
            }
            // Refreshes the shared watcher JSON on every click, even when the dialog is already
            // showing.
            FansGroupUtils.setWatchingUsersJson(GsonUtils.toJson(watchingUsers))
            // Skips a dialog that is already attached, so repeated taps do not show it twice.
            if (contributionDialog?.isAdded == true) {
                return@setOnClickListener
            }
            // The count goes over as a string, for example riceBallCount 1520 becomes "1520".
            contributionDialog?.showWithCount(supportFragmentManager, "dialog", "" + riceBallCount)
        }
        mIncludeLiveStudioViewsBinding.praiseBubbleView.setMaxCount(40)
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.bindLifecycle(this)
        mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.setLiveStudioUserInfoClickListener(this)
        mIncludeLiveStudioViewsBinding.liveStudioCommentListView.setLiveStudioUserInfoClickListener(this)
        mIncludeLiveStudioViewsBinding.liveStudioCommentListView.setILiveStudioCommentReplyListener(this)
        // The cancel-follow action of the author view opens the anchor panel for this room, with
        // empty strings for any missing studio fields.
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setFollowGuardianOnClickListener(object: LiveStudioAuthorView.FollowGuardianListener {
            override fun onCancelFollow() {
                LogUtils2.info("guardianOnclick", FansGroupUtils.getGuardianState())
                LogUtils2.info("guardianOnclick", FansGroupUtils.getGuardianLevel())
                AnchorFragment.show(supportFragmentManager,
                    studioEntity?.name ?:"" ,
                    studioEntity?.nickname ?: "",
                    studioEntity?.logourl ?: "",
                    studioEntity?.vid ?: ""
                    )
            }

            override fun onFollow() {
            }
        })

        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setLiveStudioUserInfoClickListener(this)

        // The user-info dialog asks for a mute toggle and the request sends the opposite of the
        // current isShutUp state. Example: isShutUp false sends true, and on success the flag
        // becomes true and a success toast shows. Only unmuting also updates FansGroupUtils.
        LiveDataBusX.get().with(
            "USER_INFO_DIALOG_SHUT_UP", ShutUpParameter::class.java
        ).observe(this) {
            getPusherManager().shutUpUser(it.targetUserName, !it.isShutUp, { _: String, _: String, _: Boolean ->
                it.isShutUp = !it.isShutUp
                if (it.isShutUp) {
                    ToastUtil.show(EVBaseNetworkClient.getAppContext(), "禁言成功")
                } else {
                    ToastUtil.show(EVBaseNetworkClient.getAppContext(), "解除禁言成功")
                    FansGroupUtils.updateShutUp(false, it.targetUserName)
                }
            }, shutUpFailedCallback)
        }
        // A frozen user is removed from the watcher strip only; the watchingUsers mirror is left
        // as is.
        LiveDataBusX.get().with("USER_INFO_DIALOG_FREEZE_USER", String::class.java)
            .observe(this) {
                mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.removeWatcher(it)
            }
        LiveDataBusX.get().with("USER_INFO_DIALOG_REPORT_USER", String::class.java)
            .observe(this) {
                ReportUtils.showReportReasons(this, it, reportReasonsCallback)
            }
        LiveDataBusX.get().with("USER_INFO_DIALOG_REPORT_VIDEO", String::class.java)
            .observe(this) {
                showVideoReportDialog()
            }
        getLiveStudioModel().getTitleData().observe(this) {
            updateTitle(it)
        }
        // The joining user is always the logged-in user, and the bus value is applied to that
        // user's watcher entry. The same pattern follows for opening and updating a guard.
        LiveDataBusX.get().with("USER_JOIN_FANS_GROUP", Int::class.javaObjectType)
            .observe(this) {
                mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.applyToWatcher(
                    UserSession.getUserName(), it, joinFansGroupWatcherUpdater
                )
            }
        LiveDataBusX.get().with(
            "USER_OPEN_GUARD", Int::class.javaObjectType
        ).observe(this) {
            mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.applyToWatcher(
                UserSession.getUserName(), it, openGuardWatcherUpdater
            )
        }
        LiveDataBusX.get().with("USER_UPDATE_GUARD", Int::class.javaObjectType)
            .observe(this) {
                mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.applyToWatcher(
                    UserSession.getUserName(), it, updateGuardWatcherUpdater
                )
            }
        mIncludeLiveStudioViewsBinding.liveStudioAuthorAssignmentView.setOnClickListener {
            getAnchorTaskModel().showTaskDialog(supportFragmentManager, true)
        }
        // Registered with observeForever, unlike the other observers, so it gets task updates
        // whatever the activity's lifecycle state.
        getAnchorTaskModel().getTaskLiveData().observeForever {
            mIncludeLiveStudioViewsBinding.liveStudioAuthorAssignmentView.updateProgress(
                it.getFinishedCount(), it.getTotalCount()
            )
        }
        // The only place mLiveStatusManager is assigned, which makes goEndView depend on this
        // method having run.
        mLiveStatusManager = LiveStatusManager(applicationContext, mViewBinding.liveStatusView)
        // Replaces rankContributors, then re-applies each member's index to the matching watcher.
        // rankWatcherUpdater passes the watcher's stored rank index through mapRankType.
        rankModel.getRankList().observe(this) {
            rankContributors = it
            it.forEach {
                mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.applyToWatcher(
                    it.user?.name,
                    it.index,
                    rankWatcherUpdater
                )
            }
        }
        // Same flow for contribution members, using the contribution index and
        // contributionWatcherUpdater.
        rankModel.getContributionList().observe(this) {
            contributionMembers = it
            it.forEach {
                mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.applyToWatcher(
                    it.user?.name,
                    it.index,
                    contributionWatcherUpdater
                )
            }
        }
    }

    private val shutUpFailedCallback = { _: String, _: String, _: String -> }
    private val joinFansGroupWatcherUpdater = { _: IWatcherItem -> }
    private val openGuardWatcherUpdater = { _: IWatcherItem -> }
    private val updateGuardWatcherUpdater = { _: IWatcherItem -> }
    /**
     * Swaps the stored rank index through mapRankType, for example a stored 1 becomes 3.
     */
    private val rankWatcherUpdater = { watcher: IWatcherItem ->
        watcher.setRankIndex(mapRankType(watcher.getRankIndex()))
    }
    private val contributionWatcherUpdater = { watcher: IWatcherItem ->
        watcher.setContributionIndex(mapRankType(watcher.getContributionIndex()))
    }

    // Ranks 1 and 3 trade places; any other value passes through.
    fun mapRankType(type: Int) = when (type) {
        // Examples: mapRankType(3) is 1, mapRankType(1) is 3 and mapRankType(2) is 2. Applying it
        // twice gives back the original value.
        3 -> 1
        1 -> 3
        else -> type
    }

    /**
     * Stores the room, configures the author view, comment channels and shared FansGroupUtils
     * values, and pushes sharing, permission and vid data to the managers. It ends by requesting
     * the ALL and YEAR rank lists, which flow back through the rankModel observers.
     */
    override fun onStudioInfoReceived(studioEntity: StudioEntity) {
        super.onStudioInfoReceived(studioEntity)
        mLiveStudioBottomBarManager.setAllowMic(studioEntity.allowMic)
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setIsVip(studioEntity.vip)
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setIsRecording(false)
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setAnchorLiveStatusVisible(true)
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setTitleStr("")
        // For example, a room name of 123 shows as "ID:123".
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setInfoStr("ID:" + studioEntity.name)
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setAnchorInfo2(studioEntity.name, studioEntity.logourl)
        LogUtils2.debug(TAG, "收到房间信息：" + studioEntity.liveActivity?.size)
        this.studioEntity = studioEntity
        fansJoinMsg = studioEntity.fansGroupJoinMsg
        LogUtils2.debug(TAG, "收到直播间消息  liveActivity = ${studioEntity.liveActivity?.size}")
        studioEntity.micConnectUser?.let {
            ToastUtils2.show(applicationContext, "当前正在连麦：${it.logoUrl}")
            LogUtils2.debug(TAG, "当前正在连麦：$it")
        }
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setIsAnchor(true)
        // Room info requested here is what the seat_info observer in iniUIManager consumes.
        getLiveStudioModel().loadRoomInfo(FansGroupUtils.getRoomId(), FansGroupUtils.getAnchorName())
        mLiveRoomLiveActivityManager.setBottomActivities(studioEntity.liveActivityBottom)
        // A missing fans group join message passes 0L as the expiry.
        mLiveRoomLiveActivityManager.setFansTaskExpireAt(studioEntity.fansGroupJoinMsg?.taskExpireAt ?: 0L)
        // With a fans channel, the public tab starts checked. Each tab disables itself when
        // selected so only the other can be tapped. Selecting a tab hides its new-message dot,
        // swaps the visible list and sets currentChannel, which onCommentSend forwards.
        if (studioEntity.fansGroupChannel) {
            mIncludeLiveStudioViewsBinding.commentChannelContainer.visibility = View.VISIBLE
            mIncludeLiveStudioViewsBinding.tvPublicChannel.isEnabled = false
            mIncludeLiveStudioViewsBinding.tvPublicChannel.isChecked = true
            mIncludeLiveStudioViewsBinding.tvFansChannel.isEnabled = true
            mIncludeLiveStudioViewsBinding.tvFansChannel.isChecked = false
            mIncludeLiveStudioViewsBinding.tvPublicChannel.setOnClickListener {
                mIncludeLiveStudioViewsBinding.tvPublicChannel.isEnabled = false
                mIncludeLiveStudioViewsBinding.tvPublicChannel.isChecked = true
                mIncludeLiveStudioViewsBinding.tvFansChannel.isEnabled = true
                mIncludeLiveStudioViewsBinding.tvFansChannel.isChecked = false
                mIncludeLiveStudioViewsBinding.ivPublicChannelNewMsgHint.visibility = View.GONE
                mIncludeLiveStudioViewsBinding.liveStudioCommentListView.visibility = View.VISIBLE
                mIncludeLiveStudioViewsBinding.liveStudioFansCommentListView.visibility = View.GONE
                currentChannel = 0
            }
            mIncludeLiveStudioViewsBinding.tvFansChannel.setOnClickListener {
                mIncludeLiveStudioViewsBinding.tvPublicChannel.isEnabled = true
                mIncludeLiveStudioViewsBinding.tvPublicChannel.isChecked = false
                mIncludeLiveStudioViewsBinding.tvFansChannel.isEnabled = false
                mIncludeLiveStudioViewsBinding.tvFansChannel.isChecked = true
                mIncludeLiveStudioViewsBinding.ivFansChannelNewMsgHint.visibility = View.GONE
                mIncludeLiveStudioViewsBinding.liveStudioCommentListView.visibility = View.GONE
                mIncludeLiveStudioViewsBinding.liveStudioFansCommentListView.visibility = View.VISIBLE
                currentChannel = 1
            }
        } else {
            // Without a fans channel the switch is hidden and currentChannel keeps its current
            // value, 0 unless a tab was tapped earlier.
            mIncludeLiveStudioViewsBinding.commentChannelContainer.visibility = View.GONE
        }
        FansGroupUtils.setAnchorNickname(studioEntity.nickname)
        FansGroupUtils.setAnchorLogo(studioEntity.logourl)
        FansGroupUtils.setShareQrCodeUrl(studioEntity.shareQRCodeUrl)
        FansGroupUtils.setShareThumbUrl(studioEntity.shareThumbUrl)
        mLiveStudioBottomBarManager.setPermission(studioEntity.permission)
        mLiveStudioBottomBarManager.setShareQrCodeUrl(studioEntity.shareQRCodeUrl)
        mLiveStudioBottomBarManager.setShareUrl(studioEntity.shareUrl)
        mLiveRoomMiddleRightAnchorComponentManager.getSoloAnchorManager().setVid(studioEntity.vid ?: "")
        // Binds the grab-seat list to this room, then applies the room's showSeat flag. Later
        // onRecorderSeatChange messages update that flag.
        mLiveStudioGrabSeatManager.bind(studioEntity.name, studioEntity.vid, false)
        mLiveRoomMiddleRightAnchorComponentManager.setRoomVid(studioEntity.vid)
        mLiveRoomMiddleRightAnchorComponentManager.updatePermission(studioEntity.permission)
        mLiveStudioGrabSeatManager.setShowSeat(studioEntity.showSeat)
        rankModel.loadRankList(
            studioEntity.name?:"",
            ContributionListFragment.TYPE.ALL.name,
            0, 3, false
        )
        rankModel.loadRankList(
            studioEntity.name?:"",
            ContributionListFragment.TYPE.YEAR.name,
            0, 3, false
        )
    }

    /**
     * Ignores null or empty names and opens the user card through the app module service in anchor
     * mode. Nothing happens if the service does not load.
     */
    override fun showUserInfo(name: String?, isAudience: Boolean?) {
        if (name.isNullOrEmpty()) return
        val moduleService =
            AutoService.loadAppModuleService()
        moduleService?.userShow(
            supportFragmentManager, name,
            true, isAudience
        )
    }

    override fun onStreamStatus(show: Boolean, time: Long) {
        super.onStreamStatus(show, time)
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.startAnchorCountdown(show, time)
    }

    /**
     * The params are saved so stopLive can clear them. The status listener is set before startPush
     * so no callback is missed. If startPush returns false a toast shows and the prepare screen
     * stays.
     */
    override fun onStartLive(streamerParams: StreamerParams) {
        StreamerParamsHolder.save(streamerParams)
        requestStudioInfo(true, streamerParams.vid)
        getPusherManager().setPusherStatusListener(this)
        if (!getPusherManager().startPush(this, streamerParams)) {
            ToastUtils2.show(applicationContext, "推流失败，请稍后重试")
        }
    }

    /**
     * Switches from the prepare frame to the live layout and wires the UI. It creates the
     * red-envelope manager for this vid and loads the room's activities for the current user.
     */
    override fun onLiveStarted(vid: String) {
        LiveStudioFlags.setLiving(true)
        FansGroupUtils.setVid(vid)
        mViewBinding.frameLayoutLivePrepare.visibility = View.GONE
        mViewBinding.clLiving.visibility = View.VISIBLE
        iniUIManager()
        getLiveStudioModel().startLive()
        mLiveStudioBottomBarManager.bindVid(vid)
        redEnvelopeManager = LiveStudioRedEnvelopeManager(
            supportFragmentManager, vid,
            mIncludeLiveStudioViewsBinding.anchorRedEnvelopeView, mViewBinding.layoutRainyEnvelopContainer,
            this
        )
        mLiveRoomLiveActivityManager.loadActivities(vid, UserSession.getUserName(), true)
    }

    override fun onStreamStatusChanged(show: Boolean, time: Long) {
        super.onStreamStatusChanged(show, time)
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.startAnchorAnimation(show, time)
    }

    /**
     * Registers this activity and two managers with the message monitor for this vid. The monitor
     * calls the annotated methods below, and onStreamStop must unregister the same three with the
     * same vid.
     */
    override fun onStreamStart(vid: String, pushUrl: String) {
        FansGroupUtils.setUserName(UserSession.getUserName())
        FansGroupUtils.setVid(vid)
        EVLiveStudioMessageMonitor.getInstance().register(this, vid)
        EVLiveStudioMessageMonitor.getInstance().register(mLiveStudioBottomBarManager, vid)
        EVLiveStudioMessageMonitor.getInstance().register(mLiveRoomMiddleRightAnchorComponentManager, vid)
    }

    override fun onStreamStop(vid: String) {
        EVLiveStudioMessageMonitor.getInstance().unregister(this, vid)
        EVLiveStudioMessageMonitor.getInstance().unregister(mLiveStudioBottomBarManager, vid)
        EVLiveStudioMessageMonitor.getInstance().unregister(mLiveRoomMiddleRightAnchorComponentManager, vid)
    }

    /**
     * Updates the watcher count and rice-ball text and keeps the snapshot for the end view.
     */
    @EVLiveStudioRealTimeInfo
    fun onLiveStudioRealTimeInfo(liveStudioRealTimeInfo: LiveStudioRealTimeInfo) {
        mIncludeLiveStudioViewsBinding.tvWatcherCount.text = liveStudioRealTimeInfo.watchingUserCount.toString()
        riceBallCount = liveStudioRealTimeInfo.riceBallCount
        mIncludeLiveStudioViewsBinding.liveStudioContributionView.text =
            liveStudioRealTimeInfo.riceBallCount.toString()
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setBgProgress(liveStudioRealTimeInfo.alp)
        realTimeInfo = liveStudioRealTimeInfo
    }

    /**
     * A full list replaces both the visible watcher strip and the watchingUsers mirror.
     */
    @EVLiveStudioWatcherListInfo
    fun onEVLiveStudioWatcherListInfo(watchingUserList: ArrayList<LiveStudioUserInfo>) {
        mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.initWatcherList(watchingUserList.toUserItems())
        watchingUsers.clear()
        watchingUsers.addAll(watchingUserList)
    }

    /**
     * Removes leavers by name. Example: a leave list with a and b drops every mirror entry named a
     * or b, including duplicates.
     */
    @EVLiveStudioUserLeaveListInfo
    fun onEVLiveStudioUserLeaveListInfo(userLeaveList: ArrayList<LiveStudioUserInfo>) {
        LogUtils2.debug(
            "UserLeaveListInfo",
            "┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━"
        )
        LogUtils2.debug("UserLeaveListInfo", "┃ 用户离开直播间列表 : " + userLeaveList.size)
        LogUtils2.debug(
            "UserLeaveListInfo",
            "┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━"
        )
        mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.removeWatchers(userLeaveList.toUserItems())
        // A set makes each name lookup constant-time while filtering the mirror.
        val leftNames = userLeaveList.map { it.name }.toSet()
        watchingUsers.removeAll { it.name in leftNames }
    }

    /**
     * Adds new watchers and, in the callback, tags each one from the current rank and contribution
     * lists by name. It then appends to the mirror and plays the join animation.
     */
    @EVLiveStudioUserJoinListInfo
    fun onEVLiveStudioUserJoinListInfo(userJoinList: ArrayList<LiveStudioUserInfo>) {
        val list = userJoinList.toUserItems()
        LogUtils2.debug(
            TAG,
            "onEVLiveStudioUserJoinListInfo  " + list.size
        )
        mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.addWatchers(list) {
            it.forEach {
                getRankContributors().forEach { c ->
                    if (it.name == c.user?.name) {
                        // The raw index is set first and then mapped, matching the rank observer.
                        // Example: a contributor with index 1 ends as 3.
                        it.setRankIndex(c.index)
                        it.setRankIndex(mapRankType(it.getRankIndex()))
                    }
                }
                getContributionMembers().forEach { c ->
                    if (it.name == c.user?.name) {
                        it.setContributionIndex(c.index)
                        it.setContributionIndex(mapRankType(it.getContributionIndex()))
                    }
                }
            }
        }
        mIncludeLiveStudioViewsBinding.liveStudioUserJoinView.addUsers(list)
        // Appends without checking for duplicates, so a user who joins twice without leaving
        // appears twice until a leave removes both.
        watchingUsers.addAll(userJoinList)
        mViewBinding.userJoinAnimationView.playJoinAnimation(userJoinList.toWatchingUsers(), AppResources.getJoinAnimationRes()) {
        }
    }

    @EVLiveStudioRedEnvelopeInfo
    fun onEVLiveStudioRedEnvelopeInfo(redEnvelopeList: ArrayList<LiveStudioRedEnvelopeInfo>) {
        LogUtils2.debug("ReceiveRedEnvelope",
            "┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        LogUtils2.debug("ReceiveRedEnvelope", "┃ \uD83E\uDDE7收到红包【"+redEnvelopeList.size+"】个")
        LogUtils2.debug("ReceiveRedEnvelope",
            "┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        // Dropped while redEnvelopeManager is still null.
        redEnvelopeManager?.addRedEnvelopes(redEnvelopeList.toRedEnvelopes())
    }

    @EVLiveStudioReceiveComment
    fun onEVLiveStudioReceiveComment(commentList: ArrayList<LiveStudioCommentInfo>) {
        val commentItems = arrayListOf<Any>()
        LogUtils2.debug("ReceiveComment",
            "┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        LogUtils2.debug("ReceiveComment", "┃ 收到消息【"+commentList.size+"】条")
        LogUtils2.debug("ReceiveComment",
            "┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        // Comments are decorated with the fans group name and level from room info, and those are
        // null before room info arrives.
        mIncludeLiveStudioViewsBinding.liveStudioCommentListView.addComments(commentList.toCommentItems(
            fansJoinMsg?.groupName, fansJoinMsg?.level))
        // A public comment arriving while the fans channel is shown turns on the public tab's
        // new-message dot.
        if(mIncludeLiveStudioViewsBinding.liveStudioCommentListView.visibility != View.VISIBLE) {
            if(mIncludeLiveStudioViewsBinding.ivPublicChannelNewMsgHint.visibility != View.VISIBLE) {
                mIncludeLiveStudioViewsBinding.ivPublicChannelNewMsgHint.visibility = View.VISIBLE
            }
        }
    }

    /**
     * PUBLIC comments go through the pusher with any reply target and the selected channel, 0 or
     * 1. WORLD messages go through the loudspeaker model, whose second callback shows the
     * loudspeaker tips dialog. Other channels do nothing.
     */
    override fun onCommentSend(
        commentMessageChannel: CommentMessageChannel,
        content: String?,
        replyTarget: ReplyTarget?
    ) {
        when (commentMessageChannel) {
            CommentMessageChannel.PUBLIC -> {
                getPusherManager().sendComment(
                    content, replyTarget?.replyName,
                    replyTarget?.replyNickname, replyTarget?.commentId,
                    currentChannel
                )
            }
            CommentMessageChannel.WORLD -> {
                getLoudspeakerModel().sendWorldMessage(content, { }, {
                    WorldLoudspeakerTipsDialog(supportFragmentManager).showDialog()
                })
            }
            else -> {

            }
        }
    }

    /**
     * A null comment passes nulls, which sets a reply target with no name, nickname or id.
     */
    override fun onReplyTarget(comment: ILiveStudioComment?) {
        mViewBinding.inputPanelView.setReplyTarget(
            comment?.name, comment?.nickname,
            comment?.getCommentId()
        )
    }

    @EVLiveStudioReceiveGift
    fun onEVLiveStudioReceiveGift(giftList: ArrayList<LiveStudioGiftInfo>) {
        LogUtils2.debug("ReceiveGift",
            "┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        LogUtils2.debug("ReceiveGift", "┃ 收到礼物【"+giftList.size+"】个")
        LogUtils2.debug("ReceiveGift",
            "┣━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        // Every gift is added to the comment list before the animation switch is checked.
        giftList.toGiftItems().forEach {
            mIncludeLiveStudioViewsBinding.liveStudioCommentListView.addGiftItem(it)
        }
        LogUtils2.debug("ReceiveGift",
            "┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        // When isGiftAnimationSwitchOn is true, only the comment-list gift items are added.
        // No gift playback or banner follows.
        if (AppLocalConfig.isGiftAnimationSwitchOn) {
            return
        }
        // When gm and gcm are both empty, the gift plays by id and count. Otherwise playCustomGift
        // gets gcm, gm, the gift id, gintvl and gcple. Every gift also gets a banner.
        giftList.forEach { response ->
            if (TextUtils.isEmpty(response.gm) && TextUtils.isEmpty(response.gcm)) {
                mViewBinding.giftPlayerView.playGift(
                    IntDefaults.toSafeInt(response.giftId), IntDefaults.toSafeInt(response.giftCount)
                )
            } else {
                mViewBinding.giftPlayerView.playCustomGift(
                    response.gcm, response.gm,
                    IntDefaults.toSafeInt(response.giftId),
                    IntDefaults.parseLong(response.gintvl),
                    IntDefaults.parseLong(response.gcple)
                )
            }
            mViewBinding.giftPlayerView.showGiftBanner(
                response.ls,
                response.avatar,
                response.nickname,
                IntDefaults.toSafeInt(response.giftId),
                IntDefaults.toSafeInt(response.giftCount)
            )
        }
        // Raises the gift player above its siblings after all gifts are queued.
        mViewBinding.giftPlayerView.bringToFront()
    }

    @EVLiveStudioShutUpListInfo
    fun onEVLiveStudioShutUpListInfo(shutUpUserList: ArrayList<LiveStudioUserInfo>) {
        LogUtils2.debug("ReceiveShutUpList", "┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        LogUtils2.debug("ReceiveShutUpList", "┃ 收到被禁言的用户【" + shutUpUserList.size + "】个")
        LogUtils2.debug("ReceiveShutUpList", "┣━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        for (user in shutUpUserList) {
            LogUtils2.debug("ReceiveShutUpList", "┃ " + user.name)
        }
        LogUtils2.debug("ReceiveShutUpList", "┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        // The whole received list is handed to FansGroupUtils.
        FansGroupUtils.setShutUpList(shutUpUserList)
    }

    @EVLiveStudioReceiveCustomMessage
    fun onEVLiveStudioReceiveCustomMessage(json: String) {
        LogUtils2.debug("ReceiveCustomMessage",
            "┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        LogUtils2.debug("ReceiveCustomMessage",  "┃ 主播端 收到透传消息")
        LogUtils2.debug("ReceiveCustomMessage",
            "┣━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        LogUtils2.debug("ReceiveCustomMessage",  "┃ " + json)
        LogUtils2.debug("ReceiveCustomMessage",
            "┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        // The same JSON goes to the dispatcher and then to four managers in a fixed order, and
        // each one parses it on its own.
        customMessageParser.dispatch(json)
        mLiveStudioPKManager.dispatchMessage(json)
        mLiveStudioLoudspeakerManager.handleLoudspeakerMessage(json)
        mLiveStudioAnchorLayoutManager.handleLayoutMessage(json)
        mLiveStudioExtraCommentManager.handleCommentMessage(json)
    }

    /**
     * Receives typed custom messages from customMessageParser and applies them to this activity's
     * views, managers and shared state.
     */
    inner class StudioCustomMessageParser : CustomMessageListener {

        /**
         * Refreshes the task list only when the task message names the logged-in anchor.
         */
        override fun onAnchorTask(anchorTaskEntity: ChatMessageEntity.AnchorTaskEntity) {
            if (anchorTaskEntity.name == UserSession.getUserName()) {
                getAnchorTaskModel().refreshTask(true)
            }
        }

        override fun onPraise(praiseMmdEntity: ChatMessageEntity.PraiseMmdEntity) {
            mIncludeLiveStudioViewsBinding.liveStudioCommentListView.addPraiseMessage(praiseMmdEntity.content)
        }

        override fun onBarrage(entity: ChatMessageEntity.BarrageEntity?) {
            LogUtils2.debug(TAG, "接收到弹幕消息:(" + entity + ")")
            mIncludeLiveStudioViewsBinding.danmakuView.showBarrage(
                entity?.isLiveStealth, entity?.name, entity?.nickname,
                entity?.logo, entity?.content
            )
        }

        override fun onWorldLoudspeaker(entity: ChatMessageEntity.WorldLoudspeakerEntity?) {
            LogUtils2.debug(TAG, "接收到世界喇叭消息:(" + entity + ")")
            mIncludeLiveStudioViewsBinding.danmakuView.showWorldLoudspeaker("", entity?.nickname, entity?.logo, entity?.content)
        }

        override fun onGiftAward(giftAwardEntity: ChatMessageEntity.GiftAwardEntity) {
            mLiveRoomLiveActivityManager.updateGiftAward(
                giftAwardEntity.isExplosion,
                giftAwardEntity.percentage
            )
        }

        override fun onRedEnvelopReceived(redEnvelop: ChatMessageEntity.RedEnvelop) {
            redEnvelopeManager?.addHotRedEnvelope(redEnvelop.toHotRedEnvelope())
        }

        override fun onRedEnvelopUpdate(redEnvelop: ChatMessageEntity.RedEnvelop) {
            redEnvelopeManager?.updateHotRedEnvelope(redEnvelop.toHotRedEnvelope())
        }

        override fun onShutUp(shutUp: ShutupMsgEntity) {

        }

        /**
         * Shows the guard-success dialog, with empty strings for a missing title or nickname, and
         * updates the matching watcher.
         */
        override fun onBecomeGuardian(mHourRankCancel: ChatMessageEntity.BecomeGuardian) {
            OpenGuardSuccessDialog(
                this@StreamerActivity,
                true,
                mHourRankCancel.guardianTitle ?: "",
                mHourRankCancel.nickname ?: ""
            ).show()
            LogUtils2.debug(
                "OpenGuardSuccessDialog==onBecomeGuardian + 主播端",
                mHourRankCancel.detail
            )
            LogUtils2.debug(
                "OpenGuardSuccessDialog==onBecomeGuardian+ 主播端",
                mHourRankCancel.guardianTitle
            )
            mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.onBecomeGuardian(mHourRankCancel)
        }

        override fun onChangeGuardian(changeGuardian: ChatMessageEntity.ChangeGuardian) {
            mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.onGuardianChanged(changeGuardian)
        }

        /**
         * For the logged-in user, levelType 1 updates userLevel and levelType 2 updates vipLevel
         * and the seat's vip_level. User info is saved either way, and the whole-room display is
         * forced. The watcher's level is always applied. A whole-room message can play an
         * animation and adds a system message built from msgHtml.
         */
        override fun onLevelMessageEntity(mLevelMessageEntity: ChatMessageEntity.LevelMessageEntity) {
            LogUtils2.debug(TAG, "用户等级升级=" + GsonUtils.toJson(mLevelMessageEntity))
            var wholeRoom = mLevelMessageEntity.isWholeRoom
            val empty = TextUtils.isEmpty(UserSession.getUserName())
            if (!empty && UserSession.getUserName().equals(mLevelMessageEntity.name)) {
                val entity = AppLocalConfig.getUserInfo()
                if (mLevelMessageEntity.levelType == 1) {
                    entity?.userLevel = mLevelMessageEntity.level.toString()
                } else if (mLevelMessageEntity.levelType == 2) {
                    entity?.vipLevel = mLevelMessageEntity.level.toString()
                    if (seatInfo != null) {
                        seatInfo?.level1?.vip_level = mLevelMessageEntity.level
                    }
                }
                AppLocalConfig.updateUserInfo(entity)
                wholeRoom = true
            }
            mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.applyToWatcher(
                mLevelMessageEntity.name, mLevelMessageEntity.level, levelWatcherUpdater
            )
            if (wholeRoom) {
                if (mLevelMessageEntity.isAnimation) {
                    mViewBinding.levelAnimView.playLevelAnimation(mLevelMessageEntity)
                }
                mLevelMessageEntity.msgHtml?.run {
                    // Example: msgHtml pieces "A" and " upgraded" give the prefix followed by "A
                    // upgraded". An empty list adds no message.
                    val builder = StringBuilder()
                    if (this.isNotEmpty()) {
                        builder.append("系统消息 ")
                        for (entity in this) {
                            builder.append(entity.string)
                        }
                        mIncludeLiveStudioViewsBinding.liveStudioCommentListView.addSystemMessage(builder.toString())
                    }
                }
            }
        }

        /**
         * A manager deletion sends level 0; otherwise the manager's own level is applied.
         */
        override fun updateManagerStatus(managerData: ManagerControllerEntity) {
            mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.applyToWatcher(
                managerData.name,
                if (managerData.isDeleteManager) 0 else managerData.level, managerStatusUpdater
            )
        }

        override fun onVideoSwitch(entity: VideoSwitchEntity?) {

        }

        override fun onVideoPriceModify(price: VideoModifyPrice?) {

        }

        override fun onHourRankTop(top: ChatMessageEntity.HourRankTop?) {

        }

        override fun onHourRankCancel(mHourRankCancel: ChatMessageEntity.HourRankCancel) {

        }

        override fun onRecorderSeatChange(recorderSeatChange: ChatMessageEntity.RecorderSeatChange) {
            mLiveStudioGrabSeatManager.setShowSeat(recorderSeatChange.showSeat)
        }

        override fun onGrabSeat(mGrabSeat: SeatInfoEntity) {
            seatInfo = mGrabSeat
        }

        /**
         * Posts the kick's system message if there is one, then removes the user by name from the
         * strip and the mirror. A null name changes nothing in the mirror.
         */
        override fun onKickUser(message: KickUserMessage?) {
            message?.sys_msg?.run {
                mIncludeLiveStudioViewsBinding.liveStudioCommentListView.addSystemMessage(this)
            }
            mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.removeWatcher(message?.name)
            message?.name?.let { kicked -> watchingUsers.removeAll { it.name == kicked } }
        }

        /**
         * Raises the seat holder's guardian type only when the guard message names that holder and
         * the new type is higher. Example: gt 1 with incoming 3 becomes 3, and incoming 0 leaves
         * it at 1.
         */
        override fun onGuardInfo(mGuardInfo: ChatMessageEntity.GuardInfo) {
            val entity = seatInfo
            if (entity != null) {
                val level1 = entity.level1
                val focusName = entity.level1?.name
                if (level1 != null && focusName != null && focusName == mGuardInfo.userName && mGuardInfo.userName == seatInfo?.level1?.name) {
                    if (entity.level1?.gt!! < mGuardInfo.guardianType) {
                        entity.level1?.gt = mGuardInfo.guardianType
                    }
                }
            }

        }

        /**
         * When the noble message names the seat holder, copies its stealth flag and noble level
         * onto level1. The old values are read before the overwrite.
         */
        override fun onNobleOpen(mBuyNobleMsg: NobleOpenMessageEntity) {
            LogUtils2.debug(TAG, "贵族开通消息=" + GsonUtils.toJson(mBuyNobleMsg))
            val entity = seatInfo
            if (entity != null) {
                val level1 = entity.level1
                val focusName = entity.level1?.name
                if (level1 != null && focusName != null && focusName == mBuyNobleMsg.name) {

                    val isStealth = entity.level1?.isLive_stealth ?: false
                    val pNobel = entity.level1?.noble_level
                    entity.level1?.isLive_stealth = mBuyNobleMsg.isLive_stealth
                    entity.level1?.noble_level = mBuyNobleMsg.noble_level
                    if (isStealth == mBuyNobleMsg.isLive_stealth) {
                        if (pNobel != mBuyNobleMsg.noble_level) {
                        }
                    }
                }
            }

        }

        override fun onSoloInfo(soloInfo: OneToOneEntity) {

        }

        override fun onExclusiveCar(carEntity: ExclusiveCarEntity) {
            mLiveRoomMiddleRightAnchorComponentManager.showExclusiveCar(carEntity)
        }

        override fun onGrabSeatChanged(grabSeatChanged: ChatMessageEntity.GrabSeatChanged) {
            grabSeatChanged.userRanks?.run {
                mLiveStudioGrabSeatManager.updateRanks(this)
            }
        }

        override fun onWish(wishInfo: WishInfo) {
            mLiveRoomLiveActivityManager.updateWish(wishInfo)
        }

        /**
         * Applies only to this anchor's own rank message. It builds a name-to-value map from
         * dayCont, skipping null names and values not above zero. Example: a with 5, b with 0 and
         * an unnamed entry give {a=5}.
         */
        override fun onAudienceRank(audienceRank: ChatMessageEntity.AudienceRank) {
            if (audienceRank.anchorName == UserSession.getUserName()) {
                val users = hashMapOf<String, Int>()
                audienceRank.audienceRank?.forEach {
                    val name = it.name?:return@forEach
                    val value = IntDefaults.toSafeInt(it.dayCont)
                    if (value > 0) {
                        users[name] = value
                    }
                }
                mIncludeLiveStudioViewsBinding.liveStudioWatcherListView.updateWatcherValues(users)
            }
        }

        override fun onHourHotChange(hourHotEntityChange: HourHotEntity) {
            LogUtils2.debug(TAG, "接收到小时榜更新数据消息:(" + hourHotEntityChange.timeStamp + ")")
            mLiveRoomLiveActivityManager.updateHourHot(hourHotEntityChange)
        }

        override fun onGrabBenchStart(benchStart: ChatMessageEntity.GrabBenchStart) {

        }

        override fun onGrabBenchResult(grabBenchResult: ChatMessageEntity.GrabBenchResult) {

        }

        override fun onGrabBenchInfo(grabBenchInfo: ChatMessageEntity.GrabBenchResult) {

        }

        override fun onFansGroupTask(mFansGroupTaskEntity: ChatMessageEntity.FansGroupTaskEntity) {
            mLiveRoomLiveActivityManager.setFansTaskExpireAt(mFansGroupTaskEntity.expireAt)
        }

        override fun onGuardianUpgrade(mHourRankCancel: GuardianUpgradeEntity) {
            LogUtils2.debug(
                "OpenGuardSuccessDialog==onGuardianUpgradeEntity+ 主播端",
                mHourRankCancel.title + mHourRankCancel.message
            )
        }

        override fun onFansGroupJoin(fansGroupJoin: ChatMessageEntity.FansGroupJoin) {

        }
    }

    override fun updateAuthorState(isStreaming: Boolean) {
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setAnchorLiveStatusFlag(isStreaming)
    }

    /**
     * With no push active, back behaves normally. Otherwise a confirmation dialog shows and
     * confirming calls stopLive. The exit icon routes through here as well.
     */
    override fun onBackPressed() {
        if (getPusherManager().getPushState() == PusherStat.NONE) {
            super.onBackPressed()
            return
        }
        CustomCenterDialog.Builder(supportFragmentManager)
            .setTitle("结束直播")
            .setNegativeButton("取消") {
            }
            .setPositiveButton("确定") { dialog ->
                dialog.dismiss()
                stopLive()
            }.build().showDialog()
    }

    /**
     * Does nothing without a room id, and the dialog is shown only when the factory returns one.
     */
    private fun showVideoReportDialog() {
        val roomId = FansGroupUtils.getRoomId()
        if (roomId != null) {
            val dialog =
                ReportUtils.createVideoReportDialog(this, roomId)
            dialog?.show()
        }
    }

    private fun updateTitle(title: String) {
        mIncludeLiveStudioViewsBinding.liveStudioAuthorView.setTitleStr(title)
    }

    /**
     * On success, clears the saved params, stops anchor tasks, resets the room model and the
     * living flag. It finishes directly if another room is pending, otherwise it shows the end
     * view with the stop entity. On failure a toast shows and the live continues.
     */
    fun stopLive() {
        getPusherManager().stopPush({
            StreamerParamsHolder.clear()
            ToastUtils2.show(applicationContext, "直播结束")
            getAnchorTaskModel().stopTask()
            getLiveRoomModel().reset()
            LiveStudioFlags.setLiving(false)
            if (BaseRoomActivity.getPendingRoom() != null) {
                finish()
            } else {
                goEndView(it)
            }
        }) {
            ToastUtils2.show(applicationContext, "结束直播失败")
        }
    }

    override fun onGrabSeatStarted() {
    }

    override fun onGrabSeatEnded() {
    }

    override fun onLoadMore() {

    }

    override fun onCommentsRefresh() {

    }

    private val reportReasonsCallback = { id: String, _: String? ->
    }
    private val pkModeOnCallback =  { result: Boolean ->}
    private val pkModeOffCallback =  { result: Boolean ->}
    private val levelWatcherUpdater = { _: IWatcherItem -> }
    private val managerStatusUpdater =  { _: IWatcherItem -> }

    companion object {
        /**
         * Starts with a plain intent and no flags, so the context must be able to launch an
         * activity without FLAG_ACTIVITY_NEW_TASK, such as an Activity.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, StreamerActivity::class.java))
        }
    }
}
