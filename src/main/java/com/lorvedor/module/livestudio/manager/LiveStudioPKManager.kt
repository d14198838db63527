/*
 * Drives the PK battle overlay of a live room: it fills a LiveStudioPKView from server state,
 * keeps it current from pushed messages, and switches the second media player and binding layout
 * in and out of PK mode. refreshPKStatus fetches the PK state on an IO thread, then looks up the
 * opposing anchor, and on the main thread either copies the PK into the view or clears everything.
 * Raw PK messages go through dispatchMessage into the inner PKMessageParser. Its callbacks update
 * scores, guesses, mode, results and the end of the battle. Buff lists arrive from the initial
 * state and from a channel subscribed through PkSubscriptionManager, and all of these paths share
 * currentVid and pkId. The lifecycle callbacks run only once this object is added as an observer
 * of the activity lifecycle.
 */
package com.lorvedor.module.livestudio.manager

import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lorvedor.evlivemodule.net.model.PKModel
import com.lorvedor.evlivemodule.parser.pk.PkCancelPunishEntity
import com.lorvedor.evlivemodule.parser.pk.PkChipReward
import com.lorvedor.evlivemodule.parser.pk.PkGuessEndEntity
import com.lorvedor.evlivemodule.parser.pk.PkGuessPushEntity
import com.lorvedor.evlivemodule.parser.pk.PkInfoEntity
import com.lorvedor.evlivemodule.parser.pk.PkPunishScoreEntity
import com.lorvedor.evlivemodule.parser.pk.PkToggleMode
import com.lorvedor.module.livestudio.AbstractPKDialogManager
import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.module.livestudio.LiveStudioStrings
import com.lorvedor.module.livestudio.bean.common.AnchorFollowEntity
import com.lorvedor.module.livestudio.dialog.GuessScoreDialog
import com.lorvedor.module.livestudio.dialog.gift.PKGiftDialog
import com.lorvedor.module.livestudio.dialog.pk.PKContributionDialog
import com.lorvedor.module.livestudio.listener.OnSingleClickListener
import com.lorvedor.module.livestudio.model.GiftModel
import com.lorvedor.module.livestudio.net.common.CommonLotusRepository
import com.lorvedor.module.livestudio.parser.BasePKMessageParser
import com.lorvedor.module.livestudio.util.ActionCheckUtil
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.lorvedor.module.livestudio.util.PlayerStateUtil
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.viewlibrary.dialog.pk.PkRuleDialog
import com.lorvedor.sdk.viewlibrary.dialog.pk.RulesEntity
import com.lorvedor.sdk.viewlibrary.view.PKOneWayViewContainer
import com.lorvedor.sdk.viewlibrary.view.studio.pk.LiveStudioPKView
import com.lorvedor.sdk.viewlibrary.view.studio.pk.bean.LiveStudioPKContributionUserEntity
import com.lorvedor.sdk.viewlibrary.view.studio.pk.bean.MsgLiveStudioPkBuffEntity
import com.lorvedor.sdk.viewlibrary.view.studio.pk.bean.MsgLiveStudioPkBuffEntityData
import com.brivatix.commen.util.IntDefaults
import com.brivatix.commen.util.ToastUtils2
import com.brivatix.common.util.GsonUtils
import com.brivatix.common.util.LogUtil
import com.brivatix.common.util.ResponseTransformer
import com.talteren.bridge.auto_service.AutoService
import com.talteren.bridge.model.ServiceCurrentTimeVModel
import com.talteren.network.AppConfig
import com.talteren.network.bean.pk.LiveStudioPkBuffEntity
import com.talteren.network.bean.pk.PKEntity
import com.talteren.network.bean.pk.PkResultEntity
import com.talteren.network.bean.pk.PkScoreEntity
import com.talteren.network.bean.pk.User
import com.talteren.network.repository.PKRepository
import com.talteren.network.repository.UserRepository
import com.talteren.network.response.UserInfoEntity
import com.luck.picture.lib.thread.PictureThreadUtils
import common.net.observer.BaseObserver
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.subscribeBy
import java.nio.charset.StandardCharsets

/**
 * PK管理器
 * 负责直播间PK功能的管理，包括：
 * - PK状态刷新和UI更新
 * - PK消息解析和分发
 * - PK相关对话框管理
 * - Buff系统管理
 * - 对方主播蒙版显示
 */
class LiveStudioPKManager(
    private val activity: FragmentActivity,
    private val owner: ViewModelStoreOwner,
    private val pkView: LiveStudioPKView,
    private val pkDialogManager: AbstractPKDialogManager?,
    private val recording: Boolean,
    //堵住对方背景蒙版
    private val oppositeAnchorMaskView: View? = null,
    //蒙版播放动画的视图
    private val maskAnimationView: ImageView? = null,
    private val watcherLayoutManager: LiveStudioWatcherLayoutManager? = null,
    private val bindingViewManager: LiveStudioBindingViewManager? = null
) : LifecycleObserver, LiveStudioPKView.PKViewListener {

    /**
     * Log tag for most log calls here; the user-info steps of refreshPKStatus log under their own
     * tag.
     */
    companion object {
        private const val TAG = "PK管理器"
    }

    /**
     * 当前直播间VID
     */
    private var currentVid: String? = null

    /**
     * 礼物模型ViewModel
     */
    private val giftModel: GiftModel by lazy {
        // ViewModelProvider returns the same instance for the same owner and class, so this shares
        // the GiftModel held by owner; it is created on the first PK gift purchase.
        ViewModelProvider(owner).get(GiftModel::class.java)
    }

    /**
     * PK模型ViewModel
     */
    private val pkModel: PKModel by lazy {
        // Used here only to load the PK rules shown by showPKRuleDialog.
        ViewModelProvider(owner).get(PKModel::class.java)
    }

    /**
     * 当前PK ID
     */
    private var pkId = 0

    /**
     * RxJava Disposable（用于取消订阅）
     */
    private var disposable: Disposable? = null

    /**
     * 服务器时间模型ViewModel
     */
    private val serviceCurrentTimeModel: ServiceCurrentTimeVModel by lazy {
        // Supplies the current server time that pkView.logTiming uses to re-sync countdowns after
        // results, on connecting and on punish cancellation.
        ViewModelProvider(owner).get(ServiceCurrentTimeVModel::class.java)
    }

    /**
     * PK消息解析器
     */
    private var messageParser: PKMessageParser? = null

    /**
     * 刷新 PK 状态订阅
     */
    private var refreshSubscription: Disposable? = null

    /**
     * The parser is assigned only here, so dispatchMessage and onPkEnd have a parser for the whole
     * life of this object.
     */
    init {
        messageParser = PKMessageParser()
        // Registers this object as the view's IPKViewListener, so onPkEnd, onConnecting and
        // onMainEnd can fire from here on.
        setupPKViewListeners()
    }

    /**
     * 设置PK View监听器
     */
    private fun setupPKViewListeners() {
        // 进入右侧直播间
        pkView.setOnEnterRightLiveStudioClickListener { vid ->
            vid?.let {
                // A null vid from the view is ignored and no room is opened.
                LiveStudioManager.startWatchLive(activity, it)
            }
        }

        // 点击对方主播昵称
        pkView.setOppositeAnchorNickNameClickListener { userName ->
            userName?.let {
                // If the module service cannot be loaded, the click does nothing.
                AutoService.loadAppModuleService()?.run {
                    // The last two arguments are false here; showRightAnchorDialog passes true for
                    // the first flag when recording.
                    userShow(activity.supportFragmentManager, it, false, false)
                }
            }
        }

        // 左侧PK贡献榜点击
        pkView.setLeftContributionListClickListener { v, role ->
            PKContributionDialog.newInstance(
                pkView.pkId.toString(),
                pkView.leftAnchorName!!,
                pkView.rightAnchorName!!
            ).show(activity.supportFragmentManager, "PKContribution")
        }

        // 右侧PK贡献榜点击
        pkView.setRightContributionListClickListener { v, role ->
            PKContributionDialog.newInstance(
                pkView.pkId.toString(),
                pkView.leftAnchorName!!,
                pkView.rightAnchorName!!,
                true
            ).show(activity.supportFragmentManager, "PKContribution")
        }

        // PK规则点击
        pkView.setOnPkRuleClickListener { showPKRuleDialog() }

        // 左侧主播信息点击
        pkView.setOnLeftAnchorInfoClickListener { v ->
            AutoService.loadAppModuleService()?.run {
                // A null name becomes an empty string that is still passed to userShow, while the
                // opposite-nickname handler skips nulls.
                userShow(activity.supportFragmentManager, v ?: "", false, false)
            }
        }

        // 右侧主播信息点击
        pkView.setOnRightAnchorInfoClickListener { v ->
            AutoService.loadAppModuleService()?.run {
                userShow(activity.supportFragmentManager, v ?: "", false, false)
            }
        }

        // 左侧竞猜下注点击
        pkView.setGuessLeftBetsClickListener { v, role ->
            val group = FansGroupUtils.getGroup()!!
            // FansGroupUtils.getGroup() must be non-null when this is clicked, because !! throws
            // otherwise.
            GuessScoreDialog(
                activity,
                v ?: "",
                role ?: "",
                group
            ).show()
        }

        // 右侧竞猜下注点击
        pkView.setGuessRightBetsClickListener { v, role ->
            val group = FansGroupUtils.getGroup()!!
            // Same dialog as the left side; only the v and role values from pkView tell the sides
            // apart.
            GuessScoreDialog(
                activity,
                v ?: "",
                role ?: "",
                group
            ).show()
        }

        // 设置PK View监听器（用于校准倒计时等）
        pkView.setIPKViewListener(this)

        // PK礼物按钮点击
        pkView.setPkGiftBtClickListener(object : Function0<Unit> {
            // The tag takes pkId when the dialog opens, but the send call reads pkId and
            // currentVid when a gift is picked. Each purchase sends a count of "1", credited to
            // the left (own) anchor. The returned message is shown as a toast.
            override fun invoke() {
                PKGiftDialog.Builder(activity.supportFragmentManager)
                    .setTag(pkId.toString())
                    .setListener { _, gift ->
                        // 购买PK礼物
                        giftModel.sendPkGift(
                            gift.id.toString(),
                            "1",
                            currentVid,
                            pkView.leftAnchorName,
                            pkId.toString(),
                            null
                        ) { msg ->
                            ToastUtils2.show(EVBaseNetworkClient.getContext(), msg)
                        }
                    }
                    .build().showDialog()
            }
        })

        // 单向PK视图的点击监听
        val mOneWayPKViewContainer: PKOneWayViewContainer = pkView.mOneWayPKViewContainer
        // The one-way container reuses the same rule dialog as the two-sided view.
        mOneWayPKViewContainer.setOnRuleClickListener { showPKRuleDialog() }
        // In one-way mode only the left anchor name is passed, so the dialog has no right side.
        mOneWayPKViewContainer.setOnContributionClickListener { view -> showContributionDialog(view) }
        // Right-anchor taps in one-way mode go through showRightAnchorDialog, which decides
        // between a profile and a room jump.
        mOneWayPKViewContainer.setOnRightAnchorClickListener(OnSingleClickListener { view ->
            showRightAnchorDialog(view)
        })
    }

    /**
     * 重置PK状态
     */
    private fun clearPkState() {
        // Clears the shared PK id to 0 so FansGroupUtils no longer reports an active PK.
        FansGroupUtils.setPkId(0)
        // 重置PK视图
        pkView.reset()
        // Must come before refreshMaskView, which reads isHidePk to decide whether to hide the
        // mask.
        pkView.setHidePk(false)
        refreshMaskView()
    }

    /**
     * 显示/隐藏对方主播蒙版
     */
    private fun refreshMaskView() {
        // Visibility is changed only when it differs from the target, so repeated calls do not
        // restart or re-stop the animation. When oppositeAnchorMaskView is null, the null
        // comparison is always unequal, so only the drawable step runs.
        if (pkView.isHidePk()) {
            if (oppositeAnchorMaskView?.visibility != View.VISIBLE) {
                oppositeAnchorMaskView?.visibility = View.VISIBLE
                // AnimatedImageDrawable exists only from API 28 (P), hence the version guard;
                // older devices show a static mask.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val avatar = maskAnimationView?.drawable
                    if (avatar is AnimatedImageDrawable) {
                        avatar.start()
                    }
                }
            }
        } else {
            if (oppositeAnchorMaskView?.visibility != View.GONE) {
                oppositeAnchorMaskView?.visibility = View.GONE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val avatar = maskAnimationView?.drawable
                    if (avatar is AnimatedImageDrawable) {
                        avatar.stop()
                    }
                }
            }
        }
    }

    /**
     * 显示贡献榜对话框
     */
    private fun showContributionDialog(view: View?) {
        // One-way variant: only the PK id and left anchor name are given, and leftAnchorName must
        // be non-null.
        PKContributionDialog.newInstance(
            pkView.pkId.toString(),
            pkView.leftAnchorName!!
        ).show(activity.supportFragmentManager, "PKContribution")
    }

    /**
     * 显示右侧主播信息对话框
     */
    private fun showRightAnchorDialog(view: View?) {
        // When rooms can be entered, the recording anchor gets the opponent's profile (third
        // argument true), while a viewer jumps into the opponent's room if rightVid is known.
        // Otherwise everyone gets the profile. rightAnchorName must be non-null on the profile
        // paths.
        if (AppConfig.isSupportEnterLiveStudio()) {
            if (recording) {
                AutoService.loadAppModuleService()?.run {
                    userShow(
                        activity.supportFragmentManager,
                        pkView.rightAnchorName!!, true, false
                    )
                }
            } else {
                pkView.rightVid?.let {
                    LiveStudioManager.startWatchLive(activity, it)
                }
            }
        } else {
            AutoService.loadAppModuleService()?.run {
                userShow(activity.supportFragmentManager, pkView.rightAnchorName!!, false, false)
            }
        }
    }

    /**
     * 显示PK规则对话框
     */
    private fun showPKRuleDialog() {
        // The failure callback is empty, so a failed rules request shows nothing. On success each
        // item becomes a RulesEntity of title and description, in order.
        pkModel.getPkRules(true, { items ->
            val rules = items.map {
                RulesEntity(it.title, it.desc)
            }.toCollection(ArrayList())
            PkRuleDialog(activity.supportFragmentManager, rules).showDialog()
        }, {})
    }

    /**
     * 获取PK View
     */
    fun getPkView(): LiveStudioPKView = pkView

    /**
     * 获取PK对话框管理器
     */
    fun getPkDialogManager(): AbstractPKDialogManager? = pkDialogManager

    /**
     * 设置隐藏PK并刷新蒙版
     */
    fun showPkBar() {
        // Sets hidePk to true, which makes refreshMaskView show the opposite-anchor mask and start
        // its animation. refreshPKStatus later overwrites hidePk from the opponent's solarLevel.
        pkView.setHidePk(true)
        refreshMaskView()
    }

    /**
     * 设置PK播放器激活状态并开始播放
     */
    fun setPkPlayerActive(active: Boolean) {
        // startPlay is called whether active is true or false. Nothing happens when there is no
        // binding manager, binding or second player.
        bindingViewManager?.getBinding()?.run {
            evMediaPlayerView2?.run {
                setActive(active)
                startPlay()
            }
        }
    }

    /**
     * 释放播放器资源
     */
    fun releasePlayer() {
        // Stops playback but leaves the active flag as it is, unlike onParentDestroy, which also
        // deactivates.
        bindingViewManager?.getBinding()?.run {
            evMediaPlayerView2?.stopPlay()
        }
    }

    /**
     * 停用播放器
     */
    fun deactivatePlayer() {
        // Pauses rather than stops; onParentResume later reactivates and starts the same player.
        bindingViewManager?.getBinding()?.run {
            evMediaPlayerView2?.run {
                setActive(false)
                pausePlay()
            }
        }
    }

    /**
     * 恢复绑定视图
     * 用于 PK 结束时
     */
    private fun restoreBindingView() {
        // setInPk(false) runs before refresh so the refresh lays out the non-PK state; the player
        // is then paused.
        bindingViewManager?.setInPk(false)
        bindingViewManager?.refresh()
        // 停用播放器
        deactivatePlayer()
    }

    /**
     * 进入绑定模式
     * 用于 PK 开始或恢复时
     */
    private fun enterBindingMode() {
        // Same order as restoreBindingView: set the PK flag, then refresh, so the layout reflects
        // it.
        bindingViewManager?.setInPk(true)
        bindingViewManager?.refresh()
    }

    /**
     * 分发PK消息
     */
    fun dispatchMessage(msg: String?) {
        // Raw message text goes to PKMessageParser, whose overrides below react to the parsed PK
        // events.
        messageParser?.parse(msg)
    }

    /**
     * 分发Buff消息（按本方/对方及增益/减益分组）
     */
    private fun dispatchPkBuff(pkBuff: ArrayList<LiveStudioPkBuffEntity>?) {
        // Splits buffs by side and sign: an entry whose vid equals currentVid goes left, anything
        // else right, and buff true or false picks buff or debuff. Example: with currentVid "A",
        // entries (A,true), (B,false), (A,false) give left buffs [A,true], left debuffs [A,false],
        // right debuffs [B,false] and empty right buffs. A null list sends four empty lists.
        try {
            LogUtil.verbose("pkBuff:::$currentVid", GsonUtils.toJson(pkBuff))

            val currentTrue = ArrayList<LiveStudioPkBuffEntity>()
            val currentFalse = ArrayList<LiveStudioPkBuffEntity>()
            val remoteTrue = ArrayList<LiveStudioPkBuffEntity>()
            val remoteFalse = ArrayList<LiveStudioPkBuffEntity>()

            pkBuff?.forEach {
                // If currentVid is null, entries with a non-null vid never match and all land on
                // the right side.
                if (it.vid.equals(currentVid)) {
                    if (it.buff) {
                        currentTrue.add(it)
                    } else {
                        currentFalse.add(it)
                    }
                } else {
                    if (it.buff) {
                        remoteTrue.add(it)
                    } else {
                        remoteFalse.add(it)
                    }
                }
            }

            pkView.updateLeftBuffs(currentTrue)
            pkView.updateLeftDebuffs(currentFalse)
            pkView.updateRightBuffs(remoteTrue)
            pkView.updateRightDebuffs(remoteFalse)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示PK视图
     */
    private fun showPkView(state: String?, function: () -> Unit) {
        // The view is made visible first; function is handed to playStartAnimation as its
        // completion callback.
        pkView.setVisibility(View.VISIBLE)
        pkView.playStartAnimation(state, function)
    }

    /**
     * 刷新PK状态
     */
    fun refreshPKStatus(vid: String?) {
        // Stored before the request so that buff splitting, the buff subscription and
        // unsubscribeByVid use this room.
        currentVid = vid

        // These locals are written in doOnNext on the IO thread and read later in onComplete on
        // the main thread, carrying state between the chain stages.
        var pkMode = 0
        var pkEntity: PKEntity? = null
        var isRevenge = false
        var userInfoData: UserInfoEntity? = null

        // Disposing the previous request means only the most recent refresh applies its result to
        // the view.
        refreshSubscription?.dispose()
        refreshSubscription = PKRepository.getPkStat(vid)
            .subscribeOn(Schedulers.io())
            .doOnNext { response ->
                if (response.isSuccess()) {
                    LogUtil.debug(TAG, "获取PK状态成功：${GsonUtils.toJson(response.getData())}")

                    LogUtil.debug(TAG, "获取PK状态成功 mode ：${response.getData()?.getMode()}")
                    LogUtil.debug(TAG, "获取PK状态成功 pk ：${response.getData()?.getPk()}")
                    LogUtil.debug(TAG, "获取PK状态成功 revenge ：${response.getData()?.getRevenge()}")

                    // A missing mode falls back to 0.
                    pkMode = response.getData()?.getMode() ?: 0
                    // A live pk is preferred, and the revenge entity is used only when pk is null,
                    // which also sets isRevenge. Example: pk null and revenge R give pkEntity R
                    // and isRevenge true; both null leave pkEntity null and trigger the clear
                    // branch.
                    pkEntity = response.getData()?.getPk() ?: response.getData()?.getRevenge()?.run {
                        isRevenge = true
                        this
                    }
                }
                // Runs for every response, successful or not, so old PK channels are dropped
                // before onComplete may subscribe the new one.
                PkSubscriptionManager.unsubscribeAllPk()
            }
            .flatMap {
                // A failed user lookup turns into an empty stream, so the chain still completes
                // with userInfoData null instead of reaching onError.
                UserRepository.getUserInfo(pkEntity?.getOtherSideName())
                    .onErrorResumeNext(Observable.empty())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    LogUtil.debug(
                        "Chosen", "获取用户信息失败。。。。$it"
                    )
                },
                onComplete = {
                    pkEntity?.let { nonNullPkEntity ->
                        // 设置 PK 模式
                        pkView.pkMode = pkMode

                        // Left is always this room's own anchor ("your"), and right is the
                        // opponent.
                        pkView.leftVid = nonNullPkEntity.getYourVid()
                        pkView.rightVid = nonNullPkEntity.getOtherSideVid()
                        // 设置 PK ID
                        pkView.pkId = nonNullPkEntity.getPkId()

                        // Publishes the PK id for other users of FansGroupUtils; clearPkState
                        // resets it to 0.
                        FansGroupUtils.setPkId(nonNullPkEntity.getPkId())
                        // 设置 Revenge 状态
                        pkView.setRevenge(isRevenge)
                        // 设置 PK 时间信息
                        pkView.pkStartTime = nonNullPkEntity.getPkStartTime()
                        // The six phase times are copied from the server so the view can run its
                        // countdowns.
                        pkView.pkGuessEndTime = nonNullPkEntity.getPkGuessEndTime()
                        pkView.pkMainEndTime = nonNullPkEntity.getPkMainEndTime()
                        pkView.pkDelayMainEndTime = nonNullPkEntity.getPkDelayMainEndTime()
                        pkView.pkEndTime = nonNullPkEntity.getPkEndTime()
                        pkView.pkDelayEndTime = nonNullPkEntity.getPkDelayEndTime()
                        // Hides the PK when the opponent's solarLevel is null or empty, which
                        // includes the case where the user lookup failed.
                        pkView.setHidePk(userInfoData?.solarLevel.isNullOrEmpty())
                        //我方信息
                        pkView.leftAnchorName = nonNullPkEntity.getYourName()
                        // The name fields feed the contribution dialogs and the gift purchase,
                        // which need leftAnchorName and rightAnchorName.
                        pkView.leftAnchorNickname = nonNullPkEntity.getYourNickname()
                        pkView.leftAnchorAvatar = nonNullPkEntity.getYourLogourl()
                        //对方信息
                        pkView.rightAnchorNickname = nonNullPkEntity.getOtherSideNickname()
                        pkView.rightAnchorName = nonNullPkEntity.getOtherSideName()
                        pkView.rightAnchorAvatar = nonNullPkEntity.getOtherSideLogourl()
                        // 设置竞猜积分
                        pkView.leftGuessScore = IntDefaults.toSafeInt(
                                nonNullPkEntity.getYourGuess()?.getTotalAmount()
                            )
                        // Guess totals go through IntDefaults.toSafeInt, the same as the left
                        // total.
                        pkView.rightGuessScore = IntDefaults.toSafeInt(
                                nonNullPkEntity.getOtherSideGuess()?.getTotalAmount()
                            )

                        // Type and status must be set before the result step, which reads the
                        // status again.
                        pkView.pkType = nonNullPkEntity.getPkType()
                        // The status string is the same value that the parser sets directly ("4"
                        // on start, "5" on result).
                        pkView.updateBattleState(nonNullPkEntity.getPkStatus())
                        // If the view is already showing, the result is applied at once; otherwise
                        // the start animation runs first and the result is applied in its
                        // callback.
                        if (pkView.mViewBinding.root.visibility == View.VISIBLE) {
                            setPkResult(nonNullPkEntity)
                        } else {
                            // 显示PK视图后再设置结果
                            showPkView(nonNullPkEntity.getPkStatus()) {
                                setPkResult(nonNullPkEntity)
                            }
                        }
                        // 设置分数
                        pkView.updateScores(nonNullPkEntity.getYourScore(), nonNullPkEntity.getOtherSideScore())
                        // 设置惩罚分数
                        pkView.updatePunishScore(
                            nonNullPkEntity.getPunishCurrentScore(),
                            nonNullPkEntity.getPunishCurrentScore()
                        )

                        // 设置贡献榜
                        updateRankList(nonNullPkEntity.getYourRank(), nonNullPkEntity.getOtherSideRank())

                        // The follow button is updated only when opponent info arrived; otherwise
                        // it keeps its previous state.
                        userInfoData?.let { u -> updateFollowButton(u) }
                        // 刷新蒙版
                        refreshMaskView()
                        // 订阅/取消订阅 buff
                        try {
                            // The field is updated here so later gift purchases use this PK's id.
                            pkId = nonNullPkEntity.getPkId()
                            // Applies the buffs present in the state snapshot before live buff
                            // pushes arrive.
                            dispatchPkBuff(nonNullPkEntity.getPkBuff())
                            val entity = pkEntity
                            if (entity != null) {
                                // Listens on the PK channel for buff pushes for this room;
                                // doOnNext already removed all earlier PK subscriptions.
                                subscribePkBuff(currentVid, entity.getPkChannel())
                            } else {
                                unsubscribeChannel(entity?.getPkChannel())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Switches the binding layout into PK mode only after the view has been
                        // filled.
                        enterBindingMode()
                    } ?: run {
                        // 清除PK状态
                        clearPkState()
                        // No pk and no revenge: the view, mask and PK id are reset and the binding
                        // layout leaves PK mode.
                        restoreBindingView()
                    }
                },
                onNext = {
                    LogUtil.debug(
                        "Chosen",
                        "获取对方主播信息成功。。。。"
                    )

                    userInfoData = it
                }
            )
    }

    /**
     * Shows the final result when the PK is in status "5", then re-syncs countdowns with server
     * time. It can run from an animation callback, so a destroyed activity is skipped.
     */
    private fun setPkResult(nonNullPkEntity: PKEntity) {
        // Activity已销毁则不处理
        if (activity.isDestroyed) {
            return
        }
        // 设置结果
        if ("5" == nonNullPkEntity.getPkStatus()) {
            // A null result falls back to 0.
            pkView.showPkResult(
                nonNullPkEntity.getPkResult() ?: 0,
                nonNullPkEntity.getYourWinNum(),
                nonNullPkEntity.getOtherSideWinNum(),
                nonNullPkEntity.getPunishMaxScore(),
                nonNullPkEntity.getPunishCurrentScore(),
                nonNullPkEntity.getPunishCurrentScore(),
            )
        }
        // 校准倒计时
        serviceCurrentTimeModel.getPkCurrentServerTime { t ->
            pkView.logTiming(t)
        }
    }

    /**
     * 订阅PK Buff
     */
    private fun subscribePkBuff(currentVid: String?, pkChannel: String?) {
        // The subscription callback hops to the UI thread before any view is touched.
        PkSubscriptionManager.subscribe(currentVid, pkChannel) { topic, msgData ->
            PictureThreadUtils.runOnUiThread {
                try {
                    // The payload bytes are decoded as UTF-8; null data gives a null string.
                    val msgStr = msgData?.getData()?.run { String(this, StandardCharsets.UTF_8) }
                    LogUtil.verbose("pkBuff:::收到消息", msgStr)
                    // The message is double-encoded: the outer JSON's data field is itself a JSON
                    // string that holds the pkBuff list.
                    val msgBuff =
                        GsonUtils.fromJson(msgStr, MsgLiveStudioPkBuffEntity::class.java)
                    val msgBuffData = GsonUtils.fromJson(
                        msgBuff?.getData(),
                        MsgLiveStudioPkBuffEntityData::class.java
                    )

                    // Routed through the same side and sign split as the initial snapshot.
                    dispatchPkBuff(msgBuffData?.getPkBuff())
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 取消订阅频道
     */
    private fun unsubscribeChannel(pkChannel: String?) {
        // Drops the subscription for a single channel.
        PkSubscriptionManager.unsubscribe(pkChannel)
    }

    /**
     * 更新贡献榜
     */
    private fun updateRankList(ownRank: List<User>?, otherRank: List<User>?) {
        // Each ranked user becomes an avatar URL plus stealth flag, in the server's order; a null
        // list gives an empty side.
        val ownContributors = ArrayList<LiveStudioPKContributionUserEntity>()
        val otherContributors = ArrayList<LiveStudioPKContributionUserEntity>()
        ownRank?.forEach {
            ownContributors.add(LiveStudioPKContributionUserEntity(it.logourl, it.isListStealth))
        }
        otherRank?.forEach {
            otherContributors.add(LiveStudioPKContributionUserEntity(it.logourl, it.isListStealth))
        }
        pkView.updateContributionLists(ownContributors, otherContributors)
    }

    /**
     * 更新关注按钮
     */
    private fun updateFollowButton(anchorInfo: UserInfoEntity) {
        // The button shows only for viewers (not recording) who do not follow the opponent yet;
        // otherwise its listener is removed and it stays hidden.
        val followView = pkView.getFollowOppositeAnchorView()
        if (!anchorInfo.followed && !recording) {
            followView.visibility = View.VISIBLE
            followView.setOnClickListener { v ->
                if (ActionCheckUtil.isIntercepted(followView.context)) {
                    return@setOnClickListener
                }
                // Requires the anchor name to be non-null. isPk true sends an empty room id, and
                // the button hides only after a confirmed follow.
                followAnchor(anchorInfo.name!!, true) {
                    followView.visibility = View.GONE
                }
            }
        } else {
            followView.setOnClickListener(null)
            followView.visibility = View.GONE
        }
    }

    /**
     * 关注主播
     */
    private fun followAnchor(anchorName: String, isPk: Boolean, function: () -> Unit) {
        // With isPk true the room id sent is an empty string; otherwise it is currentVid.
        ResponseTransformer.transform(
            CommonLotusRepository.followAnchor(
                if (isPk) "" else currentVid,
                anchorName
            )
        )
            .subscribe(object : BaseObserver<AnchorFollowEntity>() {
                override fun onNext(t: AnchorFollowEntity?) {
                    super.onNext(t)
                    // Only an explicit true runs the callback with a success toast; false or null
                    // shows the failure toast.
                    if (t?.data == true) {
                        function()
                        ToastUtils2.show(EVBaseNetworkClient.getContext(), LiveStudioStrings.msg_follow_success)
                    } else {
                        ToastUtils2.show(EVBaseNetworkClient.getContext(), LiveStudioStrings.msg_follow_failed)
                    }
                }
            })
    }

    /**
     * 处理父Activity销毁
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onParentDestroy() {
        // Cancels any pending status refresh so its callbacks cannot touch views of a destroyed
        // activity, then deactivates and stops the second player.
        refreshSubscription?.dispose()
        disposable?.dispose()
        bindingViewManager?.getBinding()?.run {
            evMediaPlayerView2?.run {
                setActive(false)
                stopPlay()
            }
        }
    }

    /**
     * 处理父Activity暂停
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onParentPause() {
        // PK管理器：处理PK播放器
        if (PlayerStateUtil.shouldPausePlayer()) {
            // Pauses only when PlayerStateUtil.shouldPausePlayer() allows it; otherwise the PK
            // player keeps playing in the background.
            bindingViewManager?.getBinding()?.run {
                evMediaPlayerView2?.pausePlay()
            }
        }
    }

    /**
     * 处理父Activity恢复
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onParentResume() {
        // PK恢复：重新激活 PK播放器
        bindingViewManager?.getBinding()?.run {
            // Reactivates and starts the player on every resume, whether or not a PK is running;
            // without a binding it does nothing.
            evMediaPlayerView2?.run {
                setActive(true)
                startPlay()
            }
        }
    }

    /**
     * PK View监听器实现
     */
    override fun onPkEnd() {
        // A view-detected end takes the same teardown path as an end message from the server.
        messageParser?.onPKEnd()
    }

    /**
     * Re-syncs the countdown with server time when the view reports it is connecting.
     */
    override fun onConnecting() {
        serviceCurrentTimeModel.getPkCurrentServerTime { t ->
            pkView.logTiming(t)
        }
    }

    /**
     * After the main round, the PK state is fetched again so the view takes whatever phase the
     * server now reports.
     */
    override fun onMainEnd() {
        refreshPKStatus(currentVid)
    }

    /**
     * PK消息解析器
     */
    inner class PKMessageParser : BasePKMessageParser() {
        /**
         * Forces the result state, shows the numbers (each null field becomes 0) and then re-syncs
         * the countdown.
         */
        override fun onPKResult(result: PkResultEntity?) {
            // 显示结果
            pkView.updateBattleState("5")
            LogUtil.info(TAG, "[PK]MSG pk结果 onPKResult($result)")
            pkView.setTestInfo2("k结果 = $result")
            pkView.showPkResult(
                result?.pkResult ?: 0,
                result?.yourWinNum ?: 0,
                result?.otherSideWinNum ?: 0,
                result?.punishMaxScore ?: 0,
                result?.punishCurrentScore ?: 0,
                result?.punishCurrentScore ?: 0
            )

            // 校准倒计时
            serviceCurrentTimeModel.getPkCurrentServerTime { t ->
                pkView.logTiming(t)
            }
        }

        /**
         * Applies the start right away: battle state, PK id, visible mask and binding mode. It
         * then fetches full state for start.yourVid, which also becomes currentVid. If that fetch
         * finds no PK, the clear branch undoes this.
         */
        override fun onPKStart(start: PkInfoEntity?) {
            LogUtil.debug(TAG, "[PK] 开始 onPKStart($start)")

            pkView.updateBattleState("4")
            FansGroupUtils.setPkId(start?.pkId ?: 0)

            // 设置PK ID
            pkId = start?.pkId ?: 0

            showPkBar()

            refreshPKStatus(start?.yourVid)

            pkDialogManager?.onPkStart()

            // 进入绑定模式
            enterBindingMode()
        }

        /**
         * Only logs and re-syncs the countdown; no punish value changes here.
         */
        override fun onPKCancelPunish(cancelPunish: PkCancelPunishEntity?) {
            LogUtil.info(TAG, "[PK]MSG pk结果 onPKCancelPunish($cancelPunish)")

            // 校准倒计时
            serviceCurrentTimeModel.getPkCurrentServerTime { t -> pkView.logTiming(t) }
        }

        /**
         * The current punish score from the message goes to updatePunishScore; a null message
         * passes nulls through.
         */
        override fun onPKPunishScoreChanged(score: PkPunishScoreEntity?) {
            LogUtil.info(TAG, "[PK]MSG 惩罚分数变化 onPKPunishScoreChanged($score)")
            // 更新惩罚分数
            pkView.updatePunishScore(score?.punishCurrentScore, score?.punishCurrentScore)
        }

        /**
         * Reward pushes are only logged.
         */
        override fun onPKGuessReward(reward: PkChipReward?) {
            LogUtil.info(TAG, "[PK]MSG pk爆奖 onPKGuessReward($reward)")
        }

        /**
         * Guess-end pushes are only logged.
         */
        override fun onPKGuessEnd(end: PkGuessEndEntity?) {
            LogUtil.info(TAG, "[PK]MSG 竞猜结束 onPKGuessEnd($end)")
        }

        /**
         * The from total goes to the left side and to to the right; missing values become 0.
         */
        override fun onPKGuessPush(push: PkGuessPushEntity?) {
            LogUtil.info(TAG, "[PK]MSG 竞猜push onPKGuessPush($push)")
            // 更新竞猜积分
            pkView.updateGuessScores(
                push?.from?.totalAmount ?: 0,
                push?.to?.totalAmount ?: 0
            )
        }

        /**
         * Mode 0 and mode 1 set both the view mode and the watcher layout; any other value or a
         * null message changes nothing.
         */
        override fun onPKModeChanged(mode: PkToggleMode?) {
            LogUtil.info(TAG, "[PK]MSG pk模式变化 onPKModeChanged($mode)")
            // 更新PK模式
            mode?.run {
                when (this.mode) {
                    0 -> {
                        pkView.applyPkMode(0)
                        watcherLayoutManager?.switchPkLayout(false)
                    }
                    1 -> {
                        pkView.applyPkMode(1)
                        watcherLayoutManager?.switchPkLayout(true)
                    }
                }
            }
        }

        /**
         * From maps to the left (own) side and to to the right, for both scores and contribution
         * ranks.
         */
        override fun onPKScoreChanged(score: PkScoreEntity?) {
            LogUtil.info(TAG, "[PK]MSG 分数变化 onPKScoreChanged($score)")
            // 更新PK分数
            pkView.updateScores(score?.fromScore ?: 0, score?.toScore ?: 0)
            // 更新贡献榜
            updateRankList(score?.fromRank, score?.toRank)
        }

        /**
         * Hides the view, clears state, drops this room's PK subscriptions and leaves PK layout.
         * currentVid is not cleared by clearPkState, so the unsubscribe still targets this room.
         */
        override fun onPKEnd() {
            LogUtil.info(TAG, "[PK]MSG pk结束 onPKEnd()")
            pkView.setVisibility(View.GONE)
            clearPkState()
            PkSubscriptionManager.unsubscribeByVid(currentVid)
            // PK结束：回到绑定麦位模式
            restoreBindingView()
        }
    }
}
