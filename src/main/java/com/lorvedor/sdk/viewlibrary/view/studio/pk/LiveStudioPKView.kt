/*
 * Hosts a live-room PK panel that stacks three child views: an anchor-versus-anchor battle view, a
 * one-way PK overlay and a start animation. All of them are driven from timing, score, buff and
 * result fields that the caller sets. The caller fills the anchor and pk* time fields, calls
 * playStartAnimation to show the panel, then calls logTiming with the server time. That starts a
 * once-a-second countdown through the main PK phase and then the penalty phase. Near the end of
 * each phase it posts delayed callbacks on main-looper handlers, which reach the PKViewListener as
 * onMainEnd and onPkEnd. While attached, the view also applies bus buff events for the left
 * anchor, and reset cancels the timers and clears the per-PK state.
 */
package com.lorvedor.sdk.viewlibrary.view.studio.pk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.lorvedor.sdk.viewlibrary.R
import com.lorvedor.sdk.viewlibrary.databinding.ViewLiveStudioPkBinding
import com.lorvedor.sdk.viewlibrary.view.PKOneWayViewContainer
import com.lorvedor.sdk.viewlibrary.view.studio.pk.bean.LiveStudioPKContributionUserEntity
import com.brivatix.common.util.GsonUtils
import com.brivatix.common.util.LogUtil
import com.talteren.network.bean.pk.BuffEvent
import com.talteren.network.bean.pk.LiveStudioPkBuffEntity
import com.obtavo.lib_base.lifecycle.LiveDataBusX

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Built with an AttributeSet whose live_studio_pk_view_action attribute chooses watcher or anchor
 * behaviour; the child views are inflated straight into this ConstraintLayout.
 */
class LiveStudioPKView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflating with this as parent attaches the layout's children to this view, so every child
     * below is reached through this binding.
     */
    val mViewBinding: ViewLiveStudioPkBinding =
        ViewLiveStudioPkBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Same object as mViewBinding.pkOneWayViews, exposed for callers; the methods here reach it
     * through the binding.
     */
    val mOneWayPKViewContainer: PKOneWayViewContainer = mViewBinding.pkOneWayViews

    /**
     * Overwritten from the XML attribute in initAttributes and passed to the battle view whenever
     * anchors and mode are bound.
     */
    var action: PKViewAction = PKViewAction.WATCHER

    /**
     * Receives onConnecting, onMainEnd and onPkEnd; while it is null those events are dropped.
     */
    private var pkListener: PKViewListener? = null

    /**
     * Subscription of the running countdown; replaced on each startCountdown and disposed by
     * cancelCountdown.
     */
    private var countdownDisposable: Disposable? = null

    /**
     * Buff events are applied by PkBuffObserver only when their vid equals leftVid.
     */
    var leftVid: String? = null
    var rightVid: String? = null
    var pkMode: Int = 0
    var pkId: Int = 0
    private var revenge = false
    /**
     * The pk* times are millisecond timestamps on the same clock as the serverTime given to
     * logTiming. Each Delay field is an absolute time, which logTiming turns into a delay by
     * subtracting its plain counterpart.
     */
    var pkStartTime: Long = 0
    var pkGuessEndTime: Long = 0
    var pkMainEndTime: Long = 0
    var pkDelayMainEndTime: Long = 0
    var pkEndTime: Long = 0
    var pkDelayEndTime: Long = 0
    private var hidePk = false
    var leftAnchorName: String? = null
    var leftAnchorNickname: String? = null
    var leftAnchorAvatar: String? = null
    var rightAnchorName: String? = null
    var rightAnchorNickname: String? = null
    var rightAnchorAvatar: String? = null
    /**
     * Set by showPkResult and cleared by reset and by updateBattleState for any state but "5"; it
     * picks the label shown during the penalty countdown.
     */
    var mPkResult: Int? = null
    /**
     * Value 2 makes showBattleView reveal the one-way overlay instead of the battle view; reset
     * sets it to -1.
     */
    var pkType: Int = 0
    var leftGuessScore: Int = 0
    var rightGuessScore: Int = 0

    /**
     * Lazy so that one instance is created and the same object reaches both observeForever and
     * removeObserver; a different instance would not match, and the registration would stay.
     */
    private val observerBuff by lazy { PkBuffObserver() }
    inner class PkBuffObserver : Observer<BuffEvent> {
        /**
         * Acts only on events for leftVid, and ignores every event while leftVid is null. When
         * buff is false, codes 6, 7 and 5 are each switched on or off by whether buffEnum contains
         * them, so a code absent from the list turns that effect off. When buff is true only code
         * 3 changes: it gets pkTm, or 0 when pkTm is null or buffEnum lacks 3.
         */
        override fun onChanged(t: BuffEvent) {

            if(leftVid!=null && t.vid==leftVid){
                LogUtil.info("PkBuffObserver" ,"leftVid=$leftVid"+"   BuffEvent= " + GsonUtils.toJson(t))
                if (!t.buff) {
                    if (t.buffEnum.contains(6)) {
                        mViewBinding.liveStudioPkBattleView.setBuffCode6Active(true)
                    } else {
                        mViewBinding.liveStudioPkBattleView.setBuffCode6Active(false)
                    }
                    if (t.buffEnum.contains(7)) {
                        mViewBinding.liveStudioPkBattleView.setBuffCode7Active(true)
                    } else {
                        mViewBinding.liveStudioPkBattleView.setBuffCode7Active(false)
                    }
                    if (t.buffEnum.contains(5)) {
                        mViewBinding.liveStudioPkBattleView.setBuffCode5Active(true)
                    } else {
                        mViewBinding.liveStudioPkBattleView.setBuffCode5Active(false)
                    }

                } else {
                    val contains = t.buffEnum.contains(3)
                    if (contains) {
                        mViewBinding.liveStudioPkBattleView.setBuffCode3Time(t.pkTm?:0)
                    } else {
                        mViewBinding.liveStudioPkBattleView.setBuffCode3Time(0)
                    }

                }
            }

        }
    }


    /**
     * observeForever is not tied to a lifecycle, so it must stay paired with the removeObserver in
     * onDetachedFromWindow under the same key and type.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LiveDataBusX.get().with("LIVE_DATA_EVENT_PK_BUFF", BuffEvent::class.java)
            .observeForever(observerBuff)
    }


    /**
     * Stops the countdown ticks and unregisters the buff observer added in onAttachedToWindow.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountdown()
        LiveDataBusX.get().with("LIVE_DATA_EVENT_PK_BUFF", BuffEvent::class.java)
            .removeObserver(observerBuff)
    }

    fun setIPKViewListener(listener: PKViewListener) {
        this.pkListener = listener
    }

    fun updateGuessScores(leftGuess: Int?, rightGuess: Int?) {

    }

    /**
     * This and the setters below hand the caller's lambda to the battle view, which invokes it
     * with the vid or position it reports.
     */
    fun setLeftContributionListClickListener(listener: (vid: String, position: Int) -> Unit) {
        mViewBinding.liveStudioPkBattleView.setLeftContributionListClickListener { roomId, position ->
            listener(roomId, position)
        }
    }

    fun setOnEnterRightLiveStudioClickListener(listener: (vid: String) -> Unit) {
        mViewBinding.liveStudioPkBattleView.setOnEnterRightLiveStudioClickListener {
            listener(it)
        }
    }

    fun setOnLeftAnchorInfoClickListener(listener: (vid: String) -> Unit) {
        mViewBinding.liveStudioPkBattleView.setOnLeftAnchorInfoClickListener {
            listener(it)
        }
    }

    fun setOnPkRuleClickListener(listener: () -> Unit) {
        mViewBinding.liveStudioPkBattleView.setOnPkRuleClickListener {
            listener()
        }
    }

    fun setOnRightAnchorInfoClickListener(listener: (vid: String) -> Unit) {
        mViewBinding.liveStudioPkBattleView.setOnRightAnchorInfoClickListener {
            listener(it)
        }
    }

    fun setOppositeAnchorNickNameClickListener(listener: (vid: String) -> Unit) {
        mViewBinding.liveStudioPkBattleView.setOppositeAnchorNameClickListener {
            listener(it)
        }
    }

    fun setPkGiftBtClickListener(listener: () -> Unit) {
        mViewBinding.liveStudioPkBattleView.setPkGiftBtClickListener {
            listener()
        }
    }

    fun setRightContributionListClickListener(listener: (vid: String, position: Int) -> Unit) {
        mViewBinding.liveStudioPkBattleView.setRightContributionListClickListener { roomId, position ->
            listener(roomId, position)
        }
    }

    fun setGuessLeftBetsClickListener(listener: (vid: String, nickname: String) -> Unit) {

    }

    fun setGuessRightBetsClickListener(listener: (vid: String, nickname: String) -> Unit) {

    }

    /**
     * Passes the caller's function unchanged; this class's pkMode field changes only through
     * applyPkMode.
     */
    fun setSwitchPKModeListener(function1: (pkMode: Int) -> Unit) {
        mViewBinding.liveStudioPkBattleView.setSwitchPKModeListener(function1)
    }

    fun setTestInfo2(info2: String?) {

    }

    /** Shows the PK's anchors, mode and guess scores again. */
    fun refresh() = refreshViews()

    /**
     * Stored flag; reset sets it back to false.
     */
    fun setRevenge(revenge: Boolean) {
        this.revenge = revenge
    }

    /**
     * Read by refreshViews when binding anchor info, so it takes effect on the next refresh or
     * playStartAnimation.
     */
    fun setHidePk(hidePk: Boolean) {
        this.hidePk = hidePk
    }

    fun getFollowOppositeAnchorView(): AppCompatImageView {
        return mViewBinding.liveStudioPkBattleView.getFollowOppositeAnchorImageView()
    }

    /**
     * Reads live_studio_pk_view_action: 0 picks WATCHER, 1 picks ANCHOR, and any other value
     * leaves action at its WATCHER default. The TypedArray is recycled after the read.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LiveStudioPKView)
        when (typedArray.getInt(R.styleable.LiveStudioPKView_live_studio_pk_view_action, 0)) {
            0 -> {
                action = PKViewAction.WATCHER
            }
            1 -> {
                action = PKViewAction.ANCHOR
            }
        }
        LogUtil.debug(StudioLogTag.getTag(), "initAttribute action = $action")
        typedArray.recycle()
    }

    /**
     * Pushes the current action, hidePk, anchor nicknames, avatars and pkMode into the battle
     * view, and both avatars into the one-way overlay, sending a null avatar as an empty string.
     */
    private fun refreshViews() {

        mViewBinding.liveStudioPkBattleView.bindAnchorInfo(
            action,
            hidePk,
            leftAnchorNickname,
            leftAnchorAvatar,
            rightAnchorNickname,
            rightAnchorAvatar
        )
        mViewBinding.liveStudioPkBattleView.bindPkMode(action, pkMode)

        // One-way overlay updates
        mViewBinding.pkOneWayViews.setAnchorAvatars(
            leftAnchorAvatar ?: "",
            rightAnchorAvatar ?: ""
        )
        updateGuessScores(leftGuessScore, rightGuessScore)
    }

    /**
     * Called when the start animation finishes. pkType 2 shows the one-way overlay; any other
     * value, including -1 after reset, fades the battle view in from transparent to opaque over
     * 300 ms.
     */
    private fun showBattleView() {
        if (pkType == 2) {
            // One-way PK
            mViewBinding.pkOneWayViews.showPkView()
        } else {
            // Anchor-Anchor
            mViewBinding.liveStudioPkBattleView.apply {
                visibility = VISIBLE
                alpha = 0f // 初始化透明度
                animate().alpha(1f).setDuration(300).start() // 渐现动画
            }
        }
    }

    /**
     * Cancels any earlier countdown, then ticks once per second from startTime toward endTime.
     * Example with startTime 10000, mainEndTime 20000 and endTime 25000: duration is 15, so ticks
     * 0 to 14 map to realTime 11000 to 25000. 11000 shows PK10s, and 19000 shows PK2s and posts
     * the main-end callback. 20000 starts the penalty text at 6s, and 24000 shows 2s and posts the
     * pk-end callback. 25000 matches neither branch.
     */
    private fun startCountdown(
        startTime: Long,
        guessEndTime: Long,
        mainEndTime: Long,
        delayMainEndTime: Long,
        endTime: Long,
        delayEndTime: Long
    ) {
        cancelCountdown()
        // A startTime below 0 or at or past endTime, including endTime 0 after reset, skips the
        // ticks and shows the connecting state instead.
        if (startTime in 0 until endTime) {
            // Whole seconds, truncated, so any remainder under 1000 ms gets no tick of its own.
            val duration = (endTime - startTime) / 1000
            // interval emits its first value at once. nextCountdownTime maps index n to startTime
            // + (n + 1) * 1000, so each tick stands one second after the last. observeOn moves
            // onNext to the main thread for the view updates.
            countdownDisposable =
                Observable.interval(0, 1000, TimeUnit.MILLISECONDS).take(duration)
                    .subscribeOn(Schedulers.io()).map { nextCountdownTime(startTime, it) }
                    .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
                    }, onComplete = {

                    }, onNext = { realTime ->
                        LogUtil.debug(StudioLogTag.getTag(), "startCountdownTime  realTime = $realTime")
                        if (realTime in 0 until mainEndTime) {
                            // Whole seconds left before mainEndTime; the display adds one, so 9000
                            // ms left shows as PK10s.
                            val pkTime = (mainEndTime - realTime) / 1000
                            val content = String.format("PK%ss", pkTime + 1)
                            try {
                                LogUtil.debug(StudioLogTag.getTag(), "pkkkkkkkkk  pkTime = ${pkTime + 1}")
                                // Wrapped so that an exception from the battle view's time update
                                // is printed and the text updates below still run.
                                mViewBinding.liveStudioPkBattleView.updatePkTime(pkTime + 1)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            mViewBinding.liveStudioPkBattleView.setCountdownText(content)
                            mViewBinding.pkOneWayViews.setCountdownText(content)
                            if (mainEndTime - realTime <= 1000) {
                                // Fires on the tick with at most 1000 ms left before mainEndTime.
                                // onMainEnd then follows after the extra server delay.
                                // showPkResult and reset cancel this callback.
                                mainEndHandler.postDelayed(mainEndRunnable, delayMainEndTime)
                            }
                        } else if (realTime in mainEndTime until endTime) {
                            // Whole seconds left before endTime; as in the main phase the text
                            // adds one, so 3000 ms left shows 4s.
                            val penaltyTime = (endTime - realTime) / 1000
                            //这里主要处理惩罚时间
                            var punishment: String
                            // mPkResult 0 picks one label; 1, 2, any other value and null all pick
                            // the other.
                            when (mPkResult) {
                                0 -> {
                                    punishment = "平局"
                                }
                                1 -> {
                                    punishment = "惩罚"
                                }
                                2 -> {
                                    punishment = "惩罚"
                                }
                                else -> {
                                    punishment = "惩罚"
                                }
                            }
                            val content = String.format("%s%ss", punishment, penaltyTime + 1)
                            mViewBinding.liveStudioPkBattleView.setCountdownText(content)
                            mViewBinding.pkOneWayViews.setCountdownText(content)
                            if (endTime - realTime <= 1000) {
                                // Once at most a second of penalty remains, onPkEnd is posted after
                                // the server's extra delay. Only reset removes it.
                                pkEndHandler.postDelayed(pkEndRunnable, delayEndTime)
                            }
                        }
                        if (realTime < guessEndTime) {
                            // The guess phase is only logged here; this view shows no guess
                            // countdown.
                            val guessTime = (guessEndTime - realTime) / 1000
                            LogUtil.debug(StudioLogTag.getTag(), "startCountdownTime  竞猜倒计时 = $guessTime")
                        } else {
                            LogUtil.debug(
                                StudioLogTag.getTag(),
                                "startCountdownTime  隐藏竞猜 realTime = $realTime  pkGuessEndTime = $guessEndTime"
                            )
                        }
                    })
        } else {
            // 显示连接中
            mViewBinding.liveStudioPkBattleView.setCountdownText("连接中")
            // Tells the listener that no countdown is running; skipped when no listener is set.
            pkListener?.onConnecting()
        }
    }

    /**
     * Index 0 maps to startTime + 1000, index 1 to startTime + 2000, and so on.
     */
    private fun nextCountdownTime(startTime: Long, index: Long): Long {
        LogUtil.debug(StudioLogTag.getTag(), "startCountdownTime = $index")
        return startTime + (index + 1) * 1000
    }

    /**
     * Disposes only a live subscription; the field keeps the disposed object until the next
     * startCountdown replaces it.
     */
    private fun cancelCountdown() {
        if (null != countdownDisposable && !countdownDisposable!!.isDisposed) {
            countdownDisposable!!.dispose()
        }
    }

    /**
     * Both handlers post to the main looper, so onMainEnd and onPkEnd reach the listener on the
     * main thread. Keeping the runnables in fields lets reset and showPkResult remove exactly the
     * posted instance.
     */
    private val mainEndHandler = Handler(Looper.getMainLooper())
    private val mainEndRunnable = Runnable { notifyMainEnd() }

    private val pkEndHandler = Handler(Looper.getMainLooper())
    private val pkEndRunnable = Runnable { notifyPkEnd() }

    /**
     * Runs after the property initializers written above it, including action's WATCHER default,
     * so the value read from XML is kept. Moving this block above those fields would let the
     * defaults replace it.
     */
    init {
        initAttributes(context, attrs)
    }

    private fun notifyPkEnd() {
        pkListener?.onPkEnd()
    }

    private fun notifyMainEnd() {
        pkListener?.onMainEnd()
    }
    /**
     * This and the three methods below hand the list to the battle view tagged with the current
     * pkId, so pkId must be set for the running PK before they are called.
     */
    fun updateLeftBuffs(item: ArrayList<LiveStudioPkBuffEntity>) {
        mViewBinding.liveStudioPkBattleView.updateLeftBuffs(
                pkId,
                item
        )
    }

    fun updateRightBuffs(item: ArrayList<LiveStudioPkBuffEntity>) {
        mViewBinding.liveStudioPkBattleView.updateRightBuffs(
                pkId,
                item
        )
    }

    fun updateLeftDebuffs(item: ArrayList<LiveStudioPkBuffEntity>) {
        mViewBinding.liveStudioPkBattleView.updateLeftDebuffs(
                pkId,
                item
        )
    }

    fun updateRightDebuffs(item: ArrayList<LiveStudioPkBuffEntity>) {
        mViewBinding.liveStudioPkBattleView.updateRightDebuffs(
                pkId,
                item
        )
    }

    /**
     * Entry point for the countdown; it reads the pk* fields, so they must be set first. The
     * delays are differences: with pkMainEndTime 20000 and pkDelayMainEndTime 23000, the main-end
     * callback fires 3000 ms after its tick. Counting starts from serverTime, not pkStartTime, so
     * a panel shown mid-PK resumes in the current phase.
     */
    fun logTiming(serverTime: Long) {
        val pkDelayTime = pkDelayMainEndTime - pkMainEndTime
        val penaltyDelayTime = pkDelayEndTime - pkEndTime

        // The boxed log compares the device clock with serverTime and lists each phase length in
        // seconds; it changes no state.
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┃ 服务器时间：${serverTime}")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┃ 手机时间：${System.currentTimeMillis()}")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┃ 时间误差：${System.currentTimeMillis() - serverTime}")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┣━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┃ pkStartTime = ${pkStartTime}")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┃ pkGuessEndTime = ${pkGuessEndTime}")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┃ pkMainEndTime = ${pkMainEndTime}")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┃ pkDelayMainEndTime = ${pkDelayMainEndTime}")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┃ pkEndTime = ${pkEndTime}")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┃ pkDelayEndTime = ${pkDelayEndTime}")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┣━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┃ 竞猜时间：${(pkGuessEndTime - pkStartTime) / 1000}秒")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┃ PK时间：${(pkMainEndTime - pkStartTime) / 1000}秒")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┃ 惩罚时间：${(pkEndTime - pkMainEndTime) / 1000}秒")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┣━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┃ 强制刷新PK结果延迟时间：${pkDelayTime}")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┃ 强制结束PK延迟时间：${penaltyDelayTime}")
        LogUtil.debug(StudioLogTag.getTag(), "kongqweeff┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

        startCountdown(
                startTime = serverTime,
                guessEndTime = pkGuessEndTime,
                mainEndTime = pkMainEndTime,
                delayMainEndTime = pkDelayTime,
                endTime = pkEndTime,
                delayEndTime = penaltyDelayTime
        )
    }

    /**
     * Removes the pending end callbacks and cancels the ticks, so neither end event can reach the
     * listener for a finished PK. pkMode, leftAnchorName, rightAnchorName and the guess scores
     * keep their values.
     */
    fun reset() {
        mainEndHandler.removeCallbacks(mainEndRunnable)
        pkEndHandler.removeCallbacks(pkEndRunnable)
        cancelCountdown()

        mViewBinding.liveStudioPkBattleView.reset()
        mViewBinding.pkOneWayViews.reset()
        mViewBinding.liveStudioPkBattleView.setVisibility(GONE)
        mViewBinding.liveStudioPkStartAnimationView.reset()

        leftVid = null
        rightVid = null
        pkId = 0
        revenge = false
        pkStartTime = 0
        pkGuessEndTime = 0
        pkMainEndTime = 0
        pkDelayMainEndTime = 0
        pkEndTime = 0
        pkDelayEndTime = 0
        hidePk = false
        leftAnchorNickname = null
        leftAnchorAvatar = null
        rightAnchorNickname = null
        rightAnchorAvatar = null
        mPkResult = null
        // -1 rather than 0; showBattleView treats it like any value other than 2.
        pkType = -1
    }

    fun isHidePk(): Boolean {
        return hidePk
    }

    /**
     * Refreshes the bound data first so the battle view is current before it appears. When the
     * animation ends, the caller's listener runs first, then showBattleView reveals the panel
     * chosen by pkType.
     */
    fun playStartAnimation(title: String?, animationListener: () -> Unit) {
        refreshViews()

        mViewBinding.liveStudioPkStartAnimationView.playStartAnimation(
            leftAnchorName,
            leftAnchorNickname,
            leftAnchorAvatar,
            rightAnchorName,
            rightAnchorNickname,
            rightAnchorAvatar
        ) {
            animationListener()
            showBattleView()
        }
    }

    /**
     * Removes only the pending main-end callback, so a result that arrives before that delay
     * elapses suppresses onMainEnd, while onPkEnd stays scheduled. Storing result switches the
     * label used by later penalty ticks. The battle view gets every value; the one-way overlay
     * gets only result.
     */
    fun showPkResult(
        result: Int,
        left_pk_val: Int,
        left_vids: Int,
        leftAnchorScore: Int,
        right_pk_val: Int,
        right_vids: Int
    ) {
        // 取消延迟
        mainEndHandler.removeCallbacks(mainEndRunnable)

        // 记录结果
        mPkResult = result

        // 更新视图
        mViewBinding.liveStudioPkBattleView.showPkResult(
            result, left_pk_val, left_vids, leftAnchorScore, right_pk_val, right_vids
        )
        mViewBinding.pkOneWayViews.showPkResult(result)

    }

    fun resetBattleView() {
        mViewBinding.liveStudioPkBattleView.resetState()
    }

    /**
     * Stores the mode for later refreshViews calls; 0 selects the default mode and any other value
     * selects the alternate one.
     */
    fun applyPkMode(pkMode: Int) {
        this.pkMode = pkMode
        if (0 == pkMode) {
            mViewBinding.liveStudioPkBattleView.setDefaultPkMode()
        } else {
            mViewBinding.liveStudioPkBattleView.setAlternatePkMode()
        }

    }

    /**
     * Both lists go to the battle view as given. The one-way overlay gets only the left list, with
     * null turned into an empty list.
     */
    fun updateContributionLists(
        beLeft: ArrayList<LiveStudioPKContributionUserEntity>?,
        beRight: ArrayList<LiveStudioPKContributionUserEntity>?
    ) {
        mViewBinding.liveStudioPkBattleView.updateContributionLists(beLeft, beRight)
        // Sync one-way view with the left contribution list
        val contributors = if (beLeft.isNullOrEmpty()) {
            emptyList()
        } else {
            beLeft
        }
        mViewBinding.pkOneWayViews.updateContributionList(contributors)
    }

    /**
     * Any state other than "5", including null, clears mPkResult, so the penalty text falls back
     * to the label used for null and non-zero results.
     */
    fun updateBattleState(state: String?) {
        if ("5" != state) {
            mPkResult = null
        }
        mViewBinding.liveStudioPkBattleView.updateBattleState(state)
    }

    /**
     * Unlike updateScores, null scores are passed through to the battle view unchanged.
     */
    fun updateBattleScores(beLeft: Int?, beRight: Int?) {
        mViewBinding.liveStudioPkBattleView.updateBattleScores(beLeft, beRight)
    }
    /**
     * Null scores become 0, and the same pair goes to both the battle view and the one-way
     * overlay.
     */
    fun updateScores(beLeft: Int?, beRight: Int?) {
        val left = beLeft ?: 0
        val right = beRight ?: 0
        mViewBinding.liveStudioPkBattleView.updateScores(left, right)
        mViewBinding.pkOneWayViews.updateScores(left, right)
    }


    fun updatePunishScore(left: Int?, right: Int?) {
        // Missing punish scores are treated as 0.
        mViewBinding.liveStudioPkBattleView.updatePunishScore(left ?: 0, right ?: 0)
    }

    /**
     * Callbacks fired by the countdown: onConnecting when startCountdown cannot run, and onMainEnd
     * and onPkEnd after their server delays.
     */
    interface PKViewListener {
        fun onPkEnd()

        fun onConnecting()

        fun onMainEnd()
    }
}
