/*
 * Runs a remote-controlled streaming screen. It puts the pusher manager into remote mode, lays a
 * prepare fragment over the preview, and hands the manager to a capture message parser that
 * observes the lifecycle. Control moves from startPushing, which saves stream parameters in
 * StreamerParamsHolder and starts the push, to endLive or stopPushing, which stop the push, clear
 * that holder and fall back to preparing. Status reports and stop messages read the vid from that
 * shared holder, so parameters must be saved before those run and cleared only after.
 */
package com.lorvedor.module.livestudio.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorvedor.evlivemodule.HeartbeatsManager
import com.lorvedor.evlivemodule.StreamerParams
import com.lorvedor.evlivemodule.listener.PusherStatusListener
import com.lorvedor.evlivemodule.holder.StreamerParamsHolder
import com.lorvedor.evlivemodule.manager.PusherStat
import com.lorvedor.evlivemodule.message.callback.EVLiveStudioMessageMonitor
import com.lorvedor.module.livestudio.databinding.ActivityStreamerBinding
import com.lorvedor.module.livestudio.fragment.studio.RemoteControlLivePrepareFragment
import com.lorvedor.module.livestudio.manager.CaptureMessenger
import com.lorvedor.module.livestudio.parser.CaptureMessageParser
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.lorvedor.sdk.network.session.UserSession
import com.brivatix.commen.util.ToastUtils2
import com.brivatix.ui.dialog.CustomCenterDialog
import com.talteren.bridge.auto_service.AutoService
import com.talteren.network.AppConfig

class RemoteControlCaptureActivity : BasePusherActivity(), PusherStatusListener {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            with(context) {
                Intent(context, RemoteControlCaptureActivity::class.java).let {
                    startActivity(it)
                }
            }
        }

    }

    /**
     * Lazy, so onCreate adds the same instance that the status and pushing methods later update.
     */
    private val mLivePrepareFragment by lazy { RemoteControlLivePrepareFragment.newInstance() }


    private lateinit var mViewBinding: ActivityStreamerBinding
    private lateinit var mCaptureMessageParser: CaptureMessageParser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityStreamerBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        getPusherManager().setRemoteMode(true)
        supportFragmentManager.beginTransaction().add(mViewBinding.frameLayoutLivePrepare.id, mLivePrepareFragment).commit()
        lifecycle.addObserver(getPusherManager())
        getPusherManager().setPreviewView(mViewBinding.pusherPreviewView)
        mViewBinding.pusherPreviewView.setRTCBackground(AppConfig.getRtcBackground())
        // The parser gets this activity and the manager, and is added as an observer after the
        // manager, so it is registered last.
        mCaptureMessageParser = CaptureMessageParser(this, getPusherManager())
        lifecycle.addObserver(mCaptureMessageParser)

    }

    /**
     * Clears the pushing flag, resets the manager, cancels the live timer if one exists (the safe
     * call skips a missing timer) and stops heartbeats.
     */
    fun resetToPreparing() {
        mLivePrepareFragment.setPushing(false)
        getPusherManager().reset()
        getLiveStudioModel().getTimerDisposable()?.dispose()
        mLivePrepareFragment.setStatusText("准备中...")
        HeartbeatsManager.stopHeartbeats()
    }

    /**
     * 开始计时并将状态文本显示到准备页
     */
    fun startObserving(channelId: Long?) {
        // Each timer text goes to the prepare fragment through showStatus, and the observer is
        // tied to this activity's lifecycle.
        getLiveStudioModel().startLiveTimer()
        getLiveStudioModel().getLiveTimeText().observe(this) { showStatus(it) }
    }

    private fun showStatus(it: String?) {
        mLivePrepareFragment.setStatusText(it)
    }

    /**
     * 停止推流
     * @param isQuitOnPusherStop 是否要退出直播
     */
    fun endLive(isQuitOnPusherStop: Boolean = false) {
        getPusherManager().setPushState(PusherStat.NONE)
        val vid = StreamerParamsHolder.current()?.vid
        // endLive requires startPushing to have stored params first; with none, vid is null and !!
        // throws before anything is stopped. onStreamStop is called directly so the studio message
        // listener is unregistered as part of ending.
        onStreamStop(vid!!)
        getPusherManager().stopPush()

        // The vid is read from the holder before the clear on the next line, because after the
        // clear the lookup would give null.
        CaptureMessenger.sendStreamerStop(StreamerParamsHolder.current()?.vid!!, "推流结束")
        StreamerParamsHolder.clear()
        ToastUtils2.show(applicationContext, "直播结束")

        // True comes from the back-press confirmation and logs the user out; false resets the
        // screen for another session.
        if (isQuitOnPusherStop) {
            AutoService.loadAppModuleService()?.loginOut(this, false)
        } else {
            resetToPreparing()
        }

    }

    /**
     * 主播已结束直播: 停止推流并回到准备状态, 等下一次开播
     */
    fun stopPushing() {
        // Unlike endLive, a missing vid is skipped through let, so this can run with no saved
        // parameters, and no stop message is sent.
        StreamerParamsHolder.current()?.vid?.let { onStreamStop(it) }
        getPusherManager().stopPush()
        StreamerParamsHolder.clear()
        resetToPreparing()
    }

    override fun onDestroy() {
        super.onDestroy()
        AutoService.loadLiveSoloService()?.isStreamActivityLive(false)

    }

    /**
     * On confirm, PusherStat.NONE means nothing is pushing, so it only logs out; any other state
     * ends the live first, and endLive(true) then logs out.
     */
    override fun onBackPressed() {
        CustomCenterDialog.Builder(supportFragmentManager)
                .setTitle("结束直播")
                .setNegativeButton("取消") { dialog ->
                    dialog.dismiss()
                }
                .setPositiveButton("确定") { dialog ->
                    dialog.dismiss()
                    if (getPusherManager().getPushState() == PusherStat.NONE) {
                        AutoService.loadAppModuleService()?.loginOut(this, false)
                    } else {
                        endLive(true)
                    }

                }
                .build()
                .showDialog()
    }

    /**
     * 推流开始时注册直播间消息监听
     * @param vid 视频id
     * @param pushUrl 推流地址
     */
    override fun onStreamStart(vid: String, pushUrl: String) {
        // The user name and vid are stored for fans-group use before the monitor is registered for
        // this vid; onStreamStop unregisters with the same vid.
        FansGroupUtils.setUserName(UserSession.getUserName())
        FansGroupUtils.setVid(vid)
        with(EVLiveStudioMessageMonitor.getInstance()) {
            register(this@RemoteControlCaptureActivity, vid)
        }

    }

    override fun onStreamStop(vid: String) {
        with(EVLiveStudioMessageMonitor.getInstance()) {
            unregister(this@RemoteControlCaptureActivity, vid)
        }
    }

    /**
     * 保存推流参数并开始推流
     */
    fun startPushing(it: StreamerParams) {
        // Parameters are saved and live status is set before startPush, so callbacks raised during
        // the start can read the vid; on failure both steps are undone.
        StreamerParamsHolder.save(it)
        updateLiveStatus(true, it.vid)
        // The listener is set before startPush so that status changes caused by the start reach
        // onPushStatusChanged.
        getPusherManager().setPusherStatusListener(this)
        if (getPusherManager().startPush(this, it)) {
            mLivePrepareFragment.setPushing(true)
            CaptureMessenger.sendStreamerPrompt(it.vid, "推流成功")
        } else {
            CaptureMessenger.sendStreamerPrompt(it.vid, "推流失败，请稍后重试")
            updateLiveStatus(false, it.vid)
            StreamerParamsHolder.clear()
            ToastUtils2.show(applicationContext, "推流失败，请稍后重试")
        }
    }

    override fun onPushStatusChanged(z: Boolean) {
        mLivePrepareFragment.setPushing(z)

        // Each push status change is forwarded with the current vid; the !! expects startPushing
        // to have saved parameters first.
        CaptureMessenger.sendStreamerStatus(StreamerParamsHolder.current()?.vid!!, z)
    }


    override fun onStreamStatusChanged(z: Boolean, liveSeconds: Long) {
        super.onStreamStatusChanged(z, liveSeconds)
    }

    override fun onStreamStatus(z: Boolean, liveSeconds: Long) {
        super.onStreamStatus(z, liveSeconds)
    }


    override fun onLoadMore() {
    }

    override fun onCommentsRefresh() {
    }

    override fun initRoomView() {
        // NO OP
    }
    override fun initRoomData() {
        // NO OP

    }

}
