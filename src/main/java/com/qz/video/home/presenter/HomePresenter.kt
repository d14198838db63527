/*
 * Drives the home screen's anchor actions: it checks camera and microphone permissions before
 * opening the live, call, dynamic or shoot screens, starts and stops an anchor call through
 * ApiClient, and answers incoming user calls. The presenter registers with EventBus when it is
 * built, so main-thread messages can end the solo or change what HomeView shows. An incoming call
 * plays a ringtone through SoloCallPlayer and goes to the UserCallListener along with a
 * SoloCallCallback. The anchor's choice is sent with replySoloCall, and SoloAcceptObserver handles
 * the reply by calling back into startSoloActivity. The activity is held only weakly and is read
 * again on each use.
 */
package com.qz.video.home.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.module.livestudio.bean.solo.AnchorAcceptSoloEntity2
import com.lorvedor.module.livestudio.bean.solo.AnchorCallEntity2
import com.lorvedor.module.livestudio.util.LiveSettings
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.brivatix.common.util.ToastUtil
import com.brivatix.ui.dialog.CustomCenterDialog
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.bridge.utils.permission.PermissionResult
import com.talteren.bridge.utils.permission.PermissionHelper
import com.talteren.network.AppConfig
import com.furolive.window.FloatWindowManager
import com.qz.video.activity.live.LiveSoloActivity
import com.qz.video.activity_new.activity.userInfo.PulishDynamicActivity
import com.qz.video.app.YZBApplication
import com.qz.video.bean.chat.IMReceiveEntity
import com.qz.video.bean.eventbus.EventBusMessage
import com.qz.video.home.view.HomeView
import com.qz.video.live.solo.SoloCallPlayer
import com.qz.video.live.solo.SoloHeartbeatManager
import com.qz.video.mvp.activity.ShootVideoActivity
import com.qz.video.utils.DialogUtils
import com.brivatix.commen.util.ToastUtils2
import com.well.model.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import lib.core.base.callback.SoloCallCallback
import lib.core.base.http.api.ApiClient
import lib.core.base.prefs.AppPreferences

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is held through a WeakReference, so it is read again each time it is needed, and
 * most entry points return early once it has been collected.
 */
class HomePresenter<T : FragmentActivity>(view: HomeView, private val context: Context, activity: WeakReference<T>) {
    private val activityReference: WeakReference<T> = activity
    private var activityHolder: WeakReference<T> = activity
    /**
     * Set per permission by onPermissionResult as requestEach emits; they are read only when the
     * stream completes, and they keep their values between calls.
     */
    private var cameraGranted = false
    private var audioGranted = false
    /**
     * Kept so that a repeated denial does not stack a second dialog while the first is still
     * showing.
     */
    private var permissionDialog: Dialog? = null
    private var homeView: HomeView = view
    @JvmField
    val liveType = 1
    @JvmField
    val chatType = 2
    @JvmField
    val shootType = 4
    @JvmField
    val dynamicType = 3
    private val prefs: AppPreferences = AppPreferences.getInstance(context)
    private lateinit var soloCallPlayer: SoloCallPlayer
  private var listener: UserCallListener? = null
  init {
    // Registering here makes onMessageEvent active from construction, before setListener is
    // called.
    EventBus.getDefault().register(this)
    soloCallPlayer= SoloCallPlayer()
  }

  /**
   * With no listener set, showUserCall still starts the ringtone, but the call is passed to no
   * one.
   */
  fun setListener(listener: UserCallListener) {
    this.listener = listener
  }

    /**
     * Opens anchor call mode for goneTime, which comes from the anchor call dialog. On success it
     * records the open state, the returned solo id and the heartbeat interval, tells the view, and
     * closes any float window.
     */
    fun requestAnchorCall(goneTime: Int) {
        ApiClient.startAnchorCall(goneTime, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<AnchorCallEntity2, Any>() {
                override fun onSuccess(t: AnchorCallEntity2) {
                    LiveSettings.setSoloOpen(true)
                    LiveSettings.setSoloGoneTime(goneTime)
                    // Stored as a string; endSolo removes it only after the stop request succeeds.
                    prefs.putString("key_solo_id", t.mlId.toString())
                    saveHeartBeatInterval(t.heartBtInt)
                    homeView.onSoloStart()
                    YZBApplication.getInstance().setLiveStatus(goneTime)
                    FloatWindowManager.closeFloatWindow()
                }

                override fun onFail(response: FailResponse<Any>?) {
                    ToastUtils2.show(activityHolder.get(), response?.message)
                }

                override fun onOtherError(e: Throwable) {
                    getActivity2()?.let { ToastUtils2.show(it, R.string.network_error_cant_chat) }
                }
            })
    }

    /**
     * The heartbeat is stopped and the view updated before the server request, so the UI shows the
     * call as ended even if that request fails. Failures are ignored, and key_solo_id then stays
     * stored.
     */
    fun endSolo() {
        releaseSoloManager()
        homeView.onSoloEnd()
        ApiClient.stopAnchorCall("")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<Any, Any>() {
                override fun onSuccess(t: Any) {
                    prefs.remove("key_solo_id")
                }

                override fun onFail(response: FailResponse<Any>?) {
                }

                override fun onOtherError(e: Throwable) {}
            })
    }

    fun releaseSoloManager() {
        SoloHeartbeatManager.getInstance().release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage) {
        // 22 ends the solo fully, including the server stop request; 23 and 24 only change what
        // the view shows.
        if (message.what == 22) {
            endSolo()
        } else if (message.what == 23) {
            homeView.onSoloStart()
        } else if (message.what == 24) {
            homeView.onSoloEnd()
        }
    }

    fun handleUserCall(userCall: IMReceiveEntity.UserCall) {
        // runOnUiThread lets this be called from any thread; if the activity is gone, the call is
        // dropped without ringing.
        getActivity2()?.runOnUiThread { showUserCall(userCall) }
    }

    private fun showUserCall(userCall: IMReceiveEntity.UserCall) {
        soloCallPlayer.play(activityHolder.get())
        // Every choice stops the ringtone. Accept replies with open 1, refuse replies with 0,
        // refuse-and-close also ends anchor call mode, and cancel sends no reply.
        listener?.dispatchUserCall(userCall, object :SoloCallCallback{
          override fun onAccept() {
            requestSolo(userCall.user, 1)
            soloCallPlayer.stop()
          }

          override fun onCancel() {
            soloCallPlayer.stop()
          }

          override fun onRefuse() {
            requestSolo(userCall.user, 0)
            soloCallPlayer.stop()
          }

          override fun onRefuseAndClose() {
            requestSolo(userCall.user, 0)
            endSolo()
            soloCallPlayer.stop()
          }

        })
    }

    /**
     * A null or empty name sends nothing. On accept, isSoloRunning is set before the request, and
     * SoloAcceptObserver clears it if the request fails.
     */
    private fun requestSolo(clientName: String?, open: Int) {
        clientName ?: return
        if (clientName.isEmpty()) {
            return
        }
        if (open == 1) {
            LiveSoloActivity.isSoloRunning = true
        }
        ApiClient.replySoloCall(clientName, open == 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SoloAcceptObserver(open, this@HomePresenter, clientName))
    }

    /**
     * Called by SoloAcceptObserver after a successful accept; it marks the entity as the anchor's
     * side and passes it to LiveSoloActivity as the data extra.
     */
    internal fun startSoloActivity(entity: AnchorAcceptSoloEntity2?) {
        if (getActivity2() == null) {
            return
        }
        if (entity == null) {
            ToastUtils2.show(getActivity2()!!, R.string.network_error_cant_chat)
            return
        }
        val intent = Intent(getActivity2(), LiveSoloActivity::class.java)
        entity.setAnchor(true)
        intent.putExtra("data", entity)
        getActivity2()?.startActivity(intent)
    }

    /**
     * The interval is saved under heart_beat_interval and also applied to the running heartbeat
     * manager.
     */
    private fun saveHeartBeatInterval(heartBtInt: Int) {
        prefs.putInt("heart_beat_interval", heartBtInt)
        SoloHeartbeatManager.getInstance().setInterval(heartBtInt)
    }
  /**
   * Returns null once the activity has been collected; it is internal so that SoloAcceptObserver
   * can reach it.
   */
  internal fun getActivity2(): T? {
    return activityHolder.get()
  }

    @SuppressLint("CheckResult")
    fun checkPermissionAndOpen(clickType: Int) {
        if (getActivity2() == null) {
            return
        }
        val activity = activityReference.get()!!
        PermissionHelper(activity)
            .requestEach(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .subscribe({ permissionResult ->
                onPermissionResult(permissionResult)
            }, { error ->
                onPermissionError(error)
            }, { onPermissionsGranted(clickType) })
    }

    private fun onPermissionError(error: Throwable) {

    }

    private fun onPermissionResult(permission: PermissionResult?) {
        permission?.let {
            // Any result other than CAMERA is taken as RECORD_AUDIO, since only these two
            // permissions are requested.
            if (it.name == Manifest.permission.CAMERA) {
                cameraGranted = it.granted
            } else {
                audioGranted = it.granted
            }
        }
    }

    private fun onPermissionsGranted(clickType: Int) {
        if (cameraGranted && audioGranted) {
            AppLocalConfig.showLiveTip = false
            when (clickType) {
                liveType -> {
                    FloatWindowManager.closeFloatWindow()
                    if(isCcVideoApp()){
                        activityHolder.get()?.let{
                            LiveStudioManager.startLive(it,false) { }
                        }
                    }else{
                        showApkDownloadDialog()
                    }
                }
                chatType -> {
                    showCallDialog()
                }
                dynamicType -> {
                    FloatWindowManager.closeFloatWindow()
                    getActivity2()?.startActivity(Intent(getActivity2(), PulishDynamicActivity::class.java))
                }
                shootType -> {
                    FloatWindowManager.closeFloatWindow()
                    getActivity2()?.startActivity(Intent(getActivity2(), ShootVideoActivity::class.java))
                }
            }
        } else {
            // Builds the missing-permission text: if both are missing, the camera and audio
            // strings are joined with a comma; otherwise it names the one that is missing.
            val content: String
            content = if (!audioGranted && !cameraGranted) {
                val content = getActivity2()!!.getString(R.string.permission_camera)
                val content2 = getActivity2()!!.getString(R.string.permission_audio)
                "$content,$content2"
            } else {
                if (!audioGranted) {
                    getActivity2()!!.getString(
                        R.string.permission_audio
                    )
                } else {
                    getActivity2()!!.getString(
                        R.string.permission_camera
                    )
                }
            }
            // Nothing is done if the previous denial dialog is still on screen.
            if (permissionDialog != null && permissionDialog!!.isShowing) {
                return
            }
            permissionDialog = DialogUtils.createPermissionDialog(
                getActivity2(),
                String.format(getActivity2()!!.getString(R.string.permission_audio_desc), content)
            )
            permissionDialog!!.show()
        }
    }

    private fun showCallDialog() {
        if(!isCcVideoApp()){
            showApkDownloadDialog()
            return
        }
        // The goneTime chosen in the dialog starts anchor call mode through requestAnchorCall.
        DialogUtils.showAnchorCallDialog(getActivity2(), 10, 0) { goneTime -> requestAnchorCall(goneTime) }
    }

    private fun isCcVideoApp(): Boolean {
        return TextUtils.equals("com.well.model", "com.ccvideo")
    }
    /**
     * If the download URL is null or empty, a toast is shown instead of the dialog; the positive
     * button opens the URL with ACTION_VIEW.
     */
    private fun showApkDownloadDialog(){
        val activity=activityHolder.get()?:return
        val url=AppConfig.getApkDownloadUrl()?:""
        if(url.isEmpty()){
            ToastUtil.show(activity, "Apk下载地址为空。。。")
            return
        }
        CustomCenterDialog.Builder(activity.supportFragmentManager)
            .setNegativeButton("取消") { }
            .setContent("当前版本不支持开播，请前往下载直播版本")
            .setPositiveButton("去下载") {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }.build().showDialog()
    }

  /**
   * Implemented by whatever shows the incoming-call UI; it reports the anchor's choice through the
   * callback.
   */
  interface UserCallListener{
      fun dispatchUserCall(userCall: IMReceiveEntity.UserCall,callback: SoloCallCallback)
  }
}
