package com.lorvedor.module.livestudio.fragment.studio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lorvedor.evlivemodule.EVLiveStudioManager
import com.lorvedor.evlivemodule.enums.LivePermission
import com.lorvedor.evlivemodule.callback.LiveStudioCallback
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioCommentInfo
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioUserInfo
import com.lorvedor.evlivemodule.message.callback.EVLiveStudioMessageMonitor
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioReceiveComment
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioReceiveCustomMessage
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioUserJoinListInfo
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioUserLeaveListInfo
import com.lorvedor.module.livestudio.LiveStudioParams
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.activity.OnCommentSendLambda
import com.lorvedor.module.livestudio.adapter.message.LiveStudioMessageAdapter
import com.lorvedor.module.livestudio.api.GiftApi
import com.lorvedor.module.livestudio.bean.message.ChatMessageEntity
import com.lorvedor.module.livestudio.bean.message.LiveStudioMessageCommentEntity
import com.lorvedor.module.livestudio.bean.message.VideoModifyPrice
import com.lorvedor.module.livestudio.databinding.FragmentLiveStudioBinding
import com.lorvedor.module.livestudio.dialog.CoinBalanceDialog
import com.lorvedor.module.livestudio.manager.LiveStatusManager
import com.lorvedor.module.livestudio.manager.LiveStudioBindingViewManager
import com.lorvedor.module.livestudio.manager.LiveStudioPKManager
import com.lorvedor.module.livestudio.manager.LiveStudioWatcherLayoutManager
import com.lorvedor.module.livestudio.manager.LiveStudioWatcherBottomBarManager
import com.lorvedor.module.livestudio.model.RoomManagerModel
import com.lorvedor.module.livestudio.model.StudioDanmakuModel
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.lorvedor.module.livestudio.util.PayUtils
import com.lorvedor.module.livestudio.util.animationUtil.showReward
import com.lorvedor.module.livestudio.view.CommentActionListener
import com.lorvedor.module.livestudio.view.CommentMessageChannel
import com.lorvedor.module.livestudio.view.LiveStudioWatcherListView
import com.lorvedor.module.livestudio.view.ReplyTarget
import com.lorvedor.module.livestudio.view.luckyreward.RewardReceiveView
import com.lorvedor.sdk.network.session.UserSession
import com.lorvedor.sdk.viewlibrary.interfaces.ILiveStudioUserInfoClickListener
import com.lorvedor.sdk.viewlibrary.view.studio.LiveStatusView
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import com.talteren.bridge.auto_service.AutoService
import com.talteren.network.bean.studio.StudioEntity
import com.talteren.network.livedatabus.AtParameter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The watcher's live room: enters the room, plays its stream and shows whether it is on a live; its comments and
 * its watchers.
 */
class LiveStudioFragment : BaseStudioFragment(), LiveStudioCallback, CommentActionListener,
    LiveStudioMessageAdapter.OnMessageActionListener, ILiveStudioUserInfoClickListener {

    var binding: FragmentLiveStudioBinding? = null

    /** The price-difference dialog on show, if any. */
    var dialog: CoinBalanceDialog? = null

    /** A countdown running in the room; disposed when the room is left. */
    var pollingDisposable: Disposable? = null

    /** The room as last entered; empty until then. */
    var studioEntity = StudioEntity()
        private set

    private var vid: String? = null

    // The room shown (bindVid, startStudio); a room paged in beside it enters without playing
    private var shownVid: String? = null

    // The room entered and not yet left
    private var enteredVid: String? = null

    // What this watcher's comments carry
    private var commentInfo: LiveStudioCommentInfo? = null
    private var liveStatusManager: LiveStatusManager? = null
    private val watcherBottomBarManager = LiveStudioWatcherBottomBarManager()

    // The room's PK bar, as a watcher sees it
    private var pkManager: LiveStudioPKManager? = null

    // The room's comments and joins, newest at the bottom
    private val messageAdapter = LiveStudioMessageAdapter()
    private var messageList: RecyclerView? = null

    // The room's watchers, best ranked first
    private val watcherList get() = view?.findViewById<LiveStudioWatcherListView>(R.id.live_studio_watcher_list_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (vid == null) vid = arguments?.getString(EXTRA_LIVE_VID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentLiveStudioBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding ?: return
        liveStatusManager = LiveStatusManager(requireContext().applicationContext, viewBinding.liveStatusView, viewBinding.loadingImg)
        viewBinding.liveStatusView.setKickedClickListener { LivingDialogAction(this).invoke(0) }
        // The panel follows the room screen, as on the anchor's screen, not the paged room
        requireActivity().lifecycle.addObserver(viewBinding.inputPanelView)
        viewBinding.inputPanelView.setOnCommentEditorListener(this)
        // The adapter keeps its listener's setter to itself; the room hands itself in as that listener
        LiveStudioMessageAdapter::class.java.getDeclaredField("listener").also { it.isAccessible = true }.set(messageAdapter, this)
        messageList = view.findViewById<RecyclerView>(R.id.live_studio_message_list).apply {
            layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
            adapter = messageAdapter
        }
        view.findViewById<View>(R.id.tv_live_studio_comment).setOnClickListener { viewBinding.inputPanelView.show() }
        watcherList?.setLiveStudioUserInfoClickListener(this)
        pkManager = LiveStudioPKManager(
            requireActivity(), this, viewBinding.liveStudioPkView, null, false,
            viewBinding.groupHidePk, viewBinding.ivPkDoubleModeHidePkVoice,
            LiveStudioWatcherLayoutManager(viewBinding.evMediaPlayerView), LiveStudioBindingViewManager(viewBinding)
        ).also { viewLifecycleOwner.lifecycle.addObserver(it) }
        // @ on a user's card opened in the shown room writes to that user
        LiveDataBusX.get().with("USER_INFO_DIALOG_AT_COMMENT", AtParameter::class.java).observe(viewLifecycleOwner) { at ->
            if (at != null && shownVid == vid) viewBinding.inputPanelView.setReplyTarget(at.userName, at.nickname, null)
        }
        // A paid live: paying lets the room in again; too few coins ask for a recharge
        viewBinding.liveStatusView.setOnPaymentByCoinClickListener {
            PayUtils.pay(requireActivity(), studioEntity.vid, LivingStartAction(this, studioEntity.vid)) { LivingDialogAction(this).invoke(1) }
        }
        LivingStartAction(this, vid).invoke()
    }

    override fun onDestroyView() {
        binding?.let { requireActivity().lifecycle.removeObserver(it.inputPanelView) }
        dialog?.dismiss()
        dialog = null
        binding = null
        super.onDestroyView()
    }

    override fun bindVid(vid: String) {
        this.vid = vid
        shownVid = vid
    }

    override fun startStudio(vid: String?) {
        shownVid = vid
        if (vid != null && enteredVid == vid) noteShownRoom()
        if (vid != null && enteredVid == vid && studioEntity.isLiving &&
            !(studioEntity.permission == LivePermission.PAID.type && studioEntity.playUrl == null)) {
            binding?.evMediaPlayerView?.play(studioEntity.playUrl)
        }
    }

    override fun pauseStudio(vid: String?) {
        if (vid != this.vid) return
        shownVid = null
        binding?.evMediaPlayerView?.pause()
    }

    override fun loadData(): LiveStudioParams = getLiveParams()

    override fun release(vid: String) {
        pollingDisposable?.dispose()
        pollingDisposable = null
        binding?.evMediaPlayerView?.release()
        if (enteredVid == vid) {
            enteredVid = null
            leaveChannel()
            EVLiveStudioManager.leaveStudio(vid)
        }
    }

    private fun leaveChannel() {
        EVLiveStudioMessageMonitor.getInstance().unregister(this, studioEntity.vid)
        EVLiveStudioManager.unsubscribeStudio(studioEntity.channel)
    }

    /** The room's custom messages: the live's end, a watcher kicked out, a new guardian, a gift award, the PK's. */
    @EVLiveStudioReceiveCustomMessage
    fun onEVLiveStudioReceiveCustomMessage(json: String) {
        pkManager?.dispatchMessage(json)
        val message = Gson().fromJson(json, ChatMessageEntity::class.java) ?: return
        if (message.liveFinish != null && message.liveFinish == studioEntity.vid) {
            studioEntity.isLiving = false
            leaveChannel()
            binding?.evMediaPlayerView?.release()
            watcherBottomBarManager.updateLiveState(false)
            refresh()
            // The studio takes the shown page of an ended live out
            if (shownVid == vid) {
                LiveDataBusX.get().with("bus_live_finish", String::class.java).value = studioEntity.vid
            }
        }
        if (message.kickUser != null && message.kickUser?.name == UserSession.getUserName()) {
            binding?.evMediaPlayerView?.release()
            binding?.liveStatusView?.setLiveStatus(LiveStatusView.LiveStatus.KICKED_OUT, false)
        }
        message.becomeGuardian?.let { watcherList?.onBecomeGuardian(it) }
        // 中奖通知: the user's own win shows for 8 seconds
        val award = message.giftAward ?: return
        val rewardView = view?.findViewById<RewardReceiveView>(R.id.receive_lucky_view) ?: return
        showReward(award, rewardView, GiftAwardAction(this, rewardView))
    }

    /** The room's comments, as the list shows them. */
    @EVLiveStudioReceiveComment
    fun onEVLiveStudioReceiveComment(comments: ArrayList<LiveStudioCommentInfo>) {
        addMessages(comments.map { info ->
            LiveStudioMessageCommentEntity().apply {
                name = info.name
                nickName = info.nickname ?: ""
                content = info.commentContent ?: ""
                replyNickName = info.replyTargetNickname
                isLiveStealth = info.isMysteryMan == true
                experienceLevel = info.lvl?.toIntOrNull() ?: 0
                vip_level = info.vlvl
                noble_level = info.nl
                gt = info.gt
                fgt = info.fgt
                anchorFanLevel = info.fgt
                anchorFansName = studioEntity.fansGroupJoinMsg?.groupName
            }
        })
    }

    /** Watchers entering the room, each a join row and in the watcher strip. */
    @EVLiveStudioUserJoinListInfo
    fun onEVLiveStudioUserJoinListInfo(users: ArrayList<LiveStudioUserInfo>) {
        watcherList?.addWatchers(ArrayList(users.map(::RoomWatcherState))) {}
        addMessages(users.map { user ->
            LiveStudioMessageCommentEntity().apply {
                type = 1
                name = user.name
                nickName = user.nickname ?: ""
                isLiveStealth = user.ils
                experienceLevel = user.lvl?.toIntOrNull() ?: 0
                vip_level = user.vlvl?.toIntOrNull() ?: 0
                noble_level = user.nl?.toIntOrNull() ?: 0
            }
        })
    }

    /** Watchers leaving the room leave the strip. */
    @EVLiveStudioUserLeaveListInfo
    fun onEVLiveStudioUserLeaveListInfo(users: ArrayList<LiveStudioUserInfo>) {
        watcherList?.removeWatchers(ArrayList(users.map(::RoomWatcherState)))
    }

    /** A watcher tapped in the strip: the user's card. */
    override fun onUserInfoClick(name: String?, isMystery: Boolean) {
        if (name.isNullOrEmpty()) return
        AutoService.loadAppModuleService()?.userShow(requireActivity().supportFragmentManager, name, false, isMystery)
    }

    private fun addMessages(messages: List<LiveStudioMessageCommentEntity>) {
        messageAdapter.addData(messages)
        messageList?.scrollToPosition(messageAdapter.itemCount - 1)
    }

    override fun onLoadMore() {}

    override fun onCommentsRefresh() {}

    /** A comment written in the input panel: public ones to the room, world ones as the loudspeaker. */
    override fun onReplyComment(channel: CommentMessageChannel, content: String, replyTarget: ReplyTarget?) {
        val roomVid = studioEntity.vid ?: return
        when (channel) {
            CommentMessageChannel.PUBLIC ->
                EVLiveStudioManager.sendComment(roomVid, content, replyTarget?.replyName, replyTarget?.replyNickname, SendListener())
            CommentMessageChannel.WORLD ->
                ViewModelProvider(this).get(StudioDanmakuModel::class.java).sendDanmaku(content, OnCommentSendLambda, null)
        }
    }

    /** A tap on a comment's text replies to its writer. */
    override fun onItemClick(view: View, item: LiveStudioMessageCommentEntity) {
        binding?.inputPanelView?.setReplyTarget(item.name, item.nickName, null)
    }

    override fun onItemLongClick(view: View, item: LiveStudioMessageCommentEntity) {}

    /** The local prompts' actions: follow the anchor, or write to the room. */
    override fun onActionClick(view: View, item: LiveStudioMessageCommentEntity) {
        if (item.type == 8) {
            binding?.inputPanelView?.show()
            return
        }
        val anchor = studioEntity.name ?: return
        GiftApi.GuardTimeService.follow(anchor, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ studioEntity.followed = true }, {})
    }

    override fun onStudioInfoReceived(studioEntity: StudioEntity) {
        this.studioEntity = studioEntity
        enteredVid = studioEntity.vid
        commentInfo = LiveStudioCommentInfo().apply { name = UserSession.getUserName() }
        watcherBottomBarManager.updateLiveState(studioEntity.isLiving)
        refresh()
        if (shownVid == vid) noteShownRoom()
        if (studioEntity.isLiving && studioEntity.permission == LivePermission.PAID.type && studioEntity.playUrl == null) {
            binding?.liveStatusView?.showPayView(studioEntity.anchorAvatar, studioEntity.price.toString(), studioEntity.vid,
                studioEntity.ecoin.toString(), false, null, null, false)
            binding?.liveStatusView?.setLiveStatus(LiveStatusView.LiveStatus.PAID_LIVE, false)
            return
        }
        // A watcher who does not follow the anchor is asked to, and to say something
        if (studioEntity.isLiving && !studioEntity.followed) {
            addMessages(listOf(7, 8).map { prompt -> LiveStudioMessageCommentEntity().apply { type = prompt; content = prompt.toString() } })
        }
        if (studioEntity.isLiving) {
            watcherList?.initWatcherList(ArrayList(studioEntity.watchers.orEmpty().map(::RoomWatcherState)))
            pkManager?.refreshPKStatus(studioEntity.vid)
            EVLiveStudioMessageMonitor.getInstance().register(this, studioEntity.vid)
            EVLiveStudioManager.subscribeStudio(studioEntity.vid!!, studioEntity.channel)
        }
        if (studioEntity.isLiving && shownVid == vid) {
            binding?.evMediaPlayerView?.play(studioEntity.playUrl)
        }
        // A room opened to make up a price difference asks for it once, with the stream paused.
        val difference = arguments?.getString(EXTRA_COMPENSATION_PRICE_DIFFERENCE)?.toLongOrNull() ?: 0
        arguments?.remove(EXTRA_COMPENSATION_PRICE_DIFFERENCE)
        if (difference > 0 && studioEntity.isLiving) {
            binding?.evMediaPlayerView?.pause()
            VideoPriceChangedAction(this, difference, VideoModifyPrice().apply { vid = studioEntity.vid }).invoke()
        }
    }

    /** The shown room's anchor and live, for the cards opened in it; the user's manager rights there come with its managers. */
    private fun noteShownRoom() {
        FansGroupUtils.setAnchorDefaultData(studioEntity.name, studioEntity.logourl)
        FansGroupUtils.setVid(studioEntity.vid)
        ViewModelProvider(this).get(RoomManagerModel::class.java).loadManagers(studioEntity.name)
    }

    override fun onEnterStudioError(error: String?) {
        binding?.loadingImg?.visibility = View.GONE
        binding?.liveStatusView?.setLiveStatus(LiveStatusView.LiveStatus.VIDEO_NOT_EXISTENT, false)
    }

    /** Shows the room's state as last entered; before that the loading cover stays. */
    fun refresh() {
        if (enteredVid != null) {
            liveStatusManager?.showLiving(studioEntity.isLiving)
        }
    }

    fun getCommentInfo(): LiveStudioCommentInfo? = commentInfo

    fun getLiveStatusManager(): LiveStatusManager? = liveStatusManager

    fun getWatcherBottomBarManager(): LiveStudioWatcherBottomBarManager? = watcherBottomBarManager

    fun getStudioType(): EVLiveStudioManager.StudioType = EVLiveStudioManager.StudioType.LIVE

    fun getLiveParams(): LiveStudioParams =
        LiveStudioParams(studioEntity.vid ?: vid, studioEntity.playUrl, studioEntity.anchorAvatar, false)

    companion object {
        private const val EXTRA_LIVE_VID = "EXTRA_LIVE_VID"
        private const val EXTRA_COMPENSATION_PRICE_DIFFERENCE = "EXTRA_COMPENSATION_PRICE_DIFFERENCE"

        @JvmStatic
        fun newInstance(vid: String, compensationPriceDiff: String?): LiveStudioFragment {
            return LiveStudioFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_LIVE_VID, vid)
                    putString(EXTRA_COMPENSATION_PRICE_DIFFERENCE, compensationPriceDiff)
                }
            }
        }
    }
}
