/*
 * Runs a screen-capture flow. onCreate reads the display size and the share extras, and it watches
 * a bus channel for screenshot strings. It then requests audio and storage permissions. Once
 * permissions are granted, it launches the system screen-capture consent screen. An accepted
 * result is passed, with the screen size, to ScreenRecordService, which is bound and told to start
 * recording. When a screenshot string arrives on the channel, the binding is released and a share
 * dialog is shown. A denied permission or a declined consent finishes the activity, and finish()
 * tells other components that capture has ended.
 */
package com.qz.video.mvp.screenshot

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.IBinder
import android.util.DisplayMetrics
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import base.app.common.util.AppContextHolder
import com.lorvedor.module.livestudio.util.screenshots.ScreenRecordService
import com.brivatix.common.util.LogUtil
import com.kongqw.permissionslibrary.XPermissionsManager
import com.kongqw.permissionslibrary.listener.OnRequestPermissionsListener
import com.qz.video.activity_new.dialog.ShareScreenCaptureDialog
import com.qz.video.bean.eventbus.EventBusMessage
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import com.well.model.R
import org.greenrobot.eventbus.EventBus

class ScreenshotActivity : AppCompatActivity() {
    /**
     * Filled by readScreenMetrics in onCreate, before any binding, and sent to the service as
     * extras.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    private var screenDensity = 0
    /**
     * Non-null only from onServiceConnected until unbindScreenRecordService, and it serves as the
     * sign that a binding exists to release.
     */
    private var screenRecordBinder: ScreenRecordService.ScreenRecordBinder? = null
    private lateinit var projectionManager: MediaProjectionManager
    private lateinit var mNickName: String
    private lateinit var mIDName: String
    private lateinit var mShareUrl: String

    /**
     * Registered as a field initializer so that registration happens during construction, which
     * the AndroidX result API requires before the activity starts.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            LogUtil.log(TAG, "${it.resultCode}  ${it.data}")
            // A declined consent finishes the activity, while an OK result with null data binds
            // nothing and leaves the activity open.
            if (it.resultCode == RESULT_OK) {
                it.data?.let { data ->
                    bindScreenRecordService(it.resultCode, data)
                }
            } else {
                finish()
            }
        }

    private fun bindScreenRecordService(resultCode: Int, data: Intent) {
        LogUtil.log(TAG, "bindService")
        val intent = Intent(this, ScreenRecordService::class.java)
        intent.putExtra("resultCode", resultCode)
        intent.putExtra("resultData", data)
        intent.putExtra("mScreenWidth", screenWidth)
        intent.putExtra("mScreenHeight", screenHeight)
        intent.putExtra("mScreenDensity", screenDensity)
        // BIND_AUTO_CREATE creates the service if it is not already running, and the returned
        // Boolean is only logged.
        val result = bindService(intent, serviceConnection, BIND_AUTO_CREATE).toString()
        LogUtil.log(TAG, result)
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            LogUtil.log(TAG, "onServiceConnected")
            // The cast relies on the service returning its ScreenRecordBinder, and recording
            // starts as soon as the connection is made.
            screenRecordBinder = service as ScreenRecordService.ScreenRecordBinder
            screenRecordBinder?.startRecord()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            LogUtil.log(TAG, "onServiceDisconnected")
        }
    }

    private fun readScreenMetrics(activity: Activity) {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        screenDensity = metrics.densityDpi
    }

    private fun requestPermissions() {
        val permissionsList =
            arrayListOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Request code 0, and only the granted path moves on to the consent screen, whose result
        // arrives in resultLauncher.
        XPermissionsManager.checkPermissions(0, permissionsList, object : OnRequestPermissionsListener {
            override fun onPermissionsAuthorized(requestCode: Int, permissions: ArrayList<String>) {
                resultLauncher.launch(projectionManager.createScreenCaptureIntent())
            }

            override fun onPermissionsNoAuthorization(requestCode: Int, lacksPermissions: ArrayList<String>) {
                Toast.makeText(AppContextHolder.getContext(), "权限不通过", Toast.LENGTH_SHORT).show()
                finish()
            }
        })
    }

    private fun unbindScreenRecordService() {
        // The null check stops a second unbindService, since both shareScreenCapture and onDestroy
        // call this method.
        screenRecordBinder?.let {
            unbindService(serviceConnection)
            screenRecordBinder = null
        }
    }

    companion object {
        private const val TAG = "ScreenRecordManager"

        /**
         * Called for every string posted on the screenshot channel, and the string is passed
         * unchanged as the dialog's fourth argument after the binding is released.
         */
        private fun shareScreenCapture(activity: ScreenshotActivity, it: String) {
            activity.unbindScreenRecordService()
            ShareScreenCaptureDialog.show(activity, activity.mIDName, activity.mNickName, it, activity.mShareUrl)
        }
    }

    /**
     * Every exit path (denied permission, declined consent, or any other finish) posts
     * EventBusMessage code 64 and the disable signal, which pairs with the enable signal sent from
     * onCreate.
     */
    override fun finish() {
        super.finish()
        EventBus.getDefault().post(EventBusMessage(64))
        LiveDataBusX.get().with("key_screen_capture_disable", Any::class.java).postValue(Any())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screen_shot)
        LiveDataBusX.get().with("key_screen_capture_enable", Any::class.java).postValue(Any())
        readScreenMetrics(this)
        projectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // Missing extras become empty strings, so these lateinit fields are always set before the
        // observer can read them.
        mNickName = intent.getStringExtra("key_nick_name") ?: ""
        mIDName = intent.getStringExtra("key_name") ?: ""
        mShareUrl = intent.getStringExtra("key_share_url") ?: ""
        // The observer is bound to this activity's lifecycle, so it stops delivering after
        // destruction.
        LiveDataBusX.get().with("SCREEN_RECORD_SCREEN_SHOTS", String::class.java)
            .observe(this) { shareScreenCapture(this, it) }

        // Must run after projectionManager is assigned, because the granted callback uses it.
        requestPermissions()
    }

    override fun onDestroy() {
        unbindScreenRecordService()
        super.onDestroy()
    }
}
