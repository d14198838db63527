/*
 * Runs the app's launch screen as a chain of callbacks: onCreate loads init data and shows a
 * consent dialog, whose accept action requests permissions, then loadAppData loads network routes,
 * then checkUpdate, then checkSession, then proceedToSplashScreen, which may show a time-limited
 * image with a countdown before navigateNext. checkSession's result is kept in sessionValid, which
 * navigateNext reads to choose between the subclass's main and login destinations. The countdown
 * and permission subscriptions are kept as disposables so the skip button and onDestroy can cancel
 * them. resolveDeepLinkIntent separately maps app deep-link URIs to target intents.
 */
package com.qz.video.activity_new

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.module.livestudio.listener.ViewClickListener
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.session.UserSession
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.lorvedor.sdk.network.zeus.listener.RouteLoadListener
import com.brivatix.common.util.LogUtil
import com.brivatix.common.util.ResponseTransformer
import com.gartelor.tree.databinding.ActivitySplashBinding
import com.talteren.bridge.dialog.SplashDialog
import com.talteren.bridge.model.AppInitModel
import com.talteren.bridge.utils.AgeCalculator
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.bridge.utils.permission.PermissionHelper
import com.talteren.bridge.utils.permission.PermissionResult
import com.qz.video.activity.WebViewActivity
import com.qz.video.app.SdkBootstrap
import com.qz.video.app.YZBApplication
import com.qz.video.bean.UpdateInfoEntity
import com.qz.video.livedata.viewmodel.SplashModel
import com.qz.video.livedata.viewmodel.login.LoginByVerificationCodeViewModel
import com.qz.video.utils.ContextUtils
import com.qz.video.utils.DialogUtils
import com.qz.video.utils.StatisticsUtils
import com.qz.video.utils.ThemeUtils
import com.qz.video.utils.UpdateManager
import com.umeng.analytics.MobclickAgent
import com.obtavo.lib_base.lifecycle.ActivityStack
import com.qz.video.utils.SessionUtils
import com.well.model.R
import lib.core.base.prefs.AppPreferences
import lib.core.base.http.api.ApiClient
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.URLDecoder

@Suppress("DEPRECATION")
abstract class BaseSplashActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate; the early-return relaunch path leaves it uninitialized, so code
     * reached from that path must not touch it.
     */
    private lateinit var binding: ActivitySplashBinding

    /**
     * Held so the skip button and onDestroy can cancel a running countdown.
     */
    private var splashDisposable: Disposable? = null
    private var permissionDisposable: Disposable? = null

    /**
     * Assigned in setupSplashLayout, which onFinish runs just before checkUpdate.
     */
    private var updateManager: UpdateManager? = null

    /**
     * Set per permission result in requestPermissions; both this and the phone-state flag must be
     * true for loadAppData to run.
     */
    private var storagePermissionGranted = false
    private var phoneStatePermissionGranted = false
    /**
     * Built on the first call only, so its text reflects the denied set at that moment and later
     * calls reuse it.
     */
    private var permissionDialog: Dialog? = null
    /**
     * Becomes true only in checkSession's onSuccess; navigateNext reads it to pick main or login.
     */
    private var sessionValid = false

    /**
     * Lazy, so the ViewModelProvider lookup happens on first use in onCreate, after
     * super.onCreate.
     */
    private val appInitModel by lazy { ViewModelProvider(this).get(AppInitModel::class.java) }

    companion object {
        /**
         * requestEach reports these one by one; onNext maps READ_PHONE_STATE to its own flag and
         * both storage entries to the storage flag, so the later storage result overwrites the
         * earlier one.
         */
        private val permissions: Array<String> = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    /**
     * navigateNext calls finish() after this, so implementations only need to start the
     * destination.
     */
    abstract fun navigateToMain()

    abstract fun navigateToLogin()

    /**
     * Each emitted value is shown in splashTimerTv; completion and error both end in navigateNext,
     * so a failing countdown still leaves the screen.
     */
    private fun startCountdown(duration: Long) {
        ResponseTransformer.countdown(duration)
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    // Stored before any tick arrives so the skip button can dispose it and stop
                    // onComplete from navigating a second time.
                    setCountdownDisposable(d)
                    binding.splashTimerTv.visibility = View.VISIBLE
                }

                override fun onNext(t: Any) {
                    val i = (t as Number).toLong()
                    binding.splashTimerTv.text =
                        getString(R.string.splash_time_countdown, i.toString())
                }

                override fun onError(e: Throwable) {
                    navigateNext()
                }

                override fun onComplete() {
                    navigateNext()
                }
            })
    }

    /**
     * Entry point after permissions are granted, and again from onActivityResult with request code
     * 100.
     */
    private fun loadAppData() {
        EVBaseNetworkClient.getInstance().loadRoutes(
            object : RouteLoadListener {
                override fun onStart() {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressTip.visibility = View.VISIBLE
                }

                // setupSplashLayout must run before checkUpdate because it assigns updateManager;
                // without it the safe call in checkUpdate does nothing.
                override fun onFinish(maxTime: Long) {
                    binding.progressBar.visibility = View.GONE
                    binding.progressTip.visibility = View.GONE
                    setupSplashLayout()
                    checkUpdate()
                    SdkBootstrap.init3(applicationContext)
                }

                override fun onProgress(progress: Int, maxTime: Int) {
                    // max is set before progress, since ProgressBar clamps progress to the current
                    // max.
                    binding.progressBar.max = maxTime
                    binding.progressBar.progress = progress
                }

            }, 5000
        )
    }

    /**
     * Only the first configured entry is used; a null or empty list skips straight to
     * navigateNext.
     */
    private fun proceedToSplashScreen() {
        val splashScreens = AppLocalConfig.splashScreens
        if (splashScreens == null || splashScreens.isEmpty()) {
            navigateNext()
        } else {
            val selectScreen = splashScreens[0]
            // Attached before the period check; only type 1 opens a web view with ad_url, other
            // types ignore clicks, and clicking does not stop the countdown.
            binding.splashScreenIv.setOnClickListener(ViewClickListener {
                if (selectScreen.type == 1) {
                    val intent = Intent(applicationContext, WebViewActivity::class.java).apply {
                        putExtra("extra_key_type", 16)
                        putExtra("extra_title", " ")
                        putExtra("extra_key_url", selectScreen.ad_url)
                    }
                    startActivity(intent)
                }
            })

            if (AgeCalculator.isInPeriod(selectScreen.start_time, selectScreen.end_time)) {
                // Loaded through the application context, so the request outlives this activity;
                // both callbacks therefore check isFinishing before touching views.
                Glide.with(applicationContext).load(selectScreen.url)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onLoadFailed(placeholder: Drawable?) {
                            super.onLoadFailed(placeholder)
                            if (isFinishing) return
                            binding.splashDynamicRl.visibility = View.GONE
                            navigateNext()
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            if (isFinishing) return
                            binding.splashScreenIv.setImageDrawable(resource)
                            binding.splashDynamicRl.visibility = View.VISIBLE
                            // The countdown starts only once the image is ready, using the entry's
                            // own duration.
                            startCountdown(selectScreen.duration)
                        }
                    })
            } else {
                binding.splashDynamicRl.visibility = View.GONE
                navigateNext()
            }
        }
    }

    /**
     * Reached from the skip button, countdown end or error, image failure, an out-of-period entry
     * or an empty list. An invalid session sets need-login and clears last_login_way to an empty
     * string before the login screen.
     */
    private fun navigateNext() {
        if (sessionValid) {
            navigateToMain()
        } else {
            AppPreferences.getInstance().setNeedLogin(true)
            AppPreferences.getInstance().putString("last_login_way", "")
            navigateToLogin()
        }
        finish()
    }

    private fun autoLogin() {

        val accountName = UserSession.getAccount()
        val sessionKey = UserSession.getSessionKey()
        if (!accountName.isNullOrEmpty() && !sessionKey.isNullOrEmpty()) {
            // Runs only when both the account and the session key are non-empty.
            LoginByVerificationCodeViewModel.loginWithSession(accountName, sessionKey, null, null)
        }
    }

    /**
     * No update or a check error continue to checkSession; when an update exists the flow waits
     * for the state listener instead. The check time is saved only on success.
     */
    private fun checkUpdate() {
        updateManager?.checkUpdate(object : UpdateManager.CheckCallback {
            override fun onError() {
                checkSession()
            }

            override fun onSuccess(result: UpdateInfoEntity) {
                AppPreferences.getInstance().putLong("last_check_update_time", System.currentTimeMillis())
                if (result.update) {
                    StatisticsUtils.onEvent("update_show")
                } else {
                    checkSession()
                }
            }

        }, object : UpdateManager.StateListener {
            override fun onStateChanged(downloadStatus: Int) {
                when (downloadStatus) {
                    // Statuses 5 and 6 are logged as update_ignore; they continue to checkSession
                    // only for a non-forced update and only if the splash image is not already
                    // visible, which avoids running the splash path twice.
                    5, 6 -> {
                        if (updateManager != null && !updateManager!!.isForceUpdate()) {
                            if (!binding.splashDynamicRl.isShown) {
                                checkSession()
                            }
                        }
                        StatisticsUtils.onEvent("update_ignore")
                    }
                    // Status 4 only records update_confirm and does not continue the launch flow.
                    4 -> {
                        StatisticsUtils.onEvent("update_confirm")
                    }
                }
            }
        })
    }

    private fun hasAllPermissions(): Boolean {
        val permissionHelper = PermissionHelper(this)
        // Creates a new helper per call; true only if all three permissions are granted.
        return permissions.all { permissionHelper.isGranted(it) }
    }

    private fun showPermissionDialog() {
        // Nothing to show when both flags are true. In the restricted-mode branch of
        // requestPermissions neither flag has been set, so both are false and the combined message
        // is used.
        if (storagePermissionGranted && phoneStatePermissionGranted) {
            return
        }
        val deniedPermissionDesc =
            if (!storagePermissionGranted && !phoneStatePermissionGranted) {
                getString(R.string.permission_state_str) + "," + getString(R.string.permission_storage)
            } else if (!storagePermissionGranted) {
                getString(R.string.permission_state_str)
            } else {
                getString(R.string.permission_storage)
            }

        if (permissionDialog == null) {
            val desc = String.format(getString(R.string.permission_desc), deniedPermissionDesc)
            permissionDialog = DialogUtils.createPermissionDialog(this, desc)
        }
        permissionDialog?.show()
    }

    private fun requestPermissions() {
        val permissionHelper = PermissionHelper(this)
        val lastCheckTime = AppPreferences.getInstance()
            .getLong("key_last_request_permission_timestamp", 0L)

        // The window is 2*24*60*60*1000 = 172,800,000 ms, which fits in an Int. With the default
        // 0, the difference is the whole current epoch time, so the first launch always reaches
        // the system prompt.
        if (ThemeUtils.isRestrictedMode()
            && !hasAllPermissions()
            && (System.currentTimeMillis() - lastCheckTime < (2 * 24 * 60 * 60 * 1000))
        ) {
            showPermissionDialog()
            return
        }

        permissionHelper.requestEach(*permissions)
            .subscribe(object : Observer<PermissionResult> {
                override fun onSubscribe(d: Disposable) {
                    // Written on every subscription, so each attempt restarts the two-day window.
                    AppPreferences.getInstance()
                        .putLong("key_last_request_permission_timestamp", System.currentTimeMillis())
                    permissionDisposable = d
                }

                override fun onNext(permission: PermissionResult) {
                    if (permission.name == Manifest.permission.READ_PHONE_STATE) {
                        phoneStatePermissionGranted = permission.granted
                    } else {
                        storagePermissionGranted = permission.granted
                    }
                }

                // Errors are swallowed: neither loadAppData nor the dialog runs.
                override fun onError(e: Throwable) {}

                // Runs after all per-permission results, so both flags hold their final values.
                override fun onComplete() {
                    if (storagePermissionGranted && phoneStatePermissionGranted) {
                        loadAppData()
                    } else {
                        showPermissionDialog()
                    }
                }
            })
    }

    private fun checkSession() {
        // Without a login, sessionValid stays false and navigateNext will go to login.
        if (!AppLocalConfig.isLoggedIn()) {
            proceedToSplashScreen()
            return
        }

        ApiClient.checkSession().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<Any, Any>() {
                // The skip button becomes visible only after the session check ends, and only
                // while the activity is still alive.
                override fun onFinish() {
                    super.onFinish()
                    if (!isFinishing) {
                        binding.splashJumpOverTv.visibility = View.VISIBLE
                    }
                }

                override fun onSuccess(t: Any?) {
                    SessionUtils.onSessionValid()
                    // Set before proceedToSplashScreen, because that method may call navigateNext
                    // synchronously when no splash entry is configured.
                    sessionValid = true
                    proceedToSplashScreen()
                    LogUtil.info("appUserCheckSession", "onSuccess")
                    autoLogin()
                }

                override fun onFail(response: FailResponse<Any>?) {
                    proceedToSplashScreen()
                }

                override fun onOtherError(throwable: Throwable) {
                    proceedToSplashScreen()
                    LogUtil.info("appUserCheckSession", throwable.message)
                }
            })
    }

    /**
     * Protected and called from onFinish; with a proxy, INVISIBLE hides flSplash but keeps its
     * layout space.
     */
    protected fun setupSplashLayout() {
        lib.ui.support.ScreenSupport.setup(this)
        updateManager = UpdateManager.getInstance()
        val shouldUseProxy = YZBApplication.getInstance().shouldUseProxy()
        if (shouldUseProxy) {
            binding.flSplash.visibility = View.INVISIBLE
        } else {
            binding.flSplash.visibility = View.VISIBLE
        }
    }

    @Suppress("unused")
    fun resolveDeepLinkIntent(initIntent: Intent, deepLinkUri: Uri): Intent {
        var intent = initIntent
        // 处理Data
        val host = deepLinkUri.host
        val path = deepLinkUri.path
        val vid = deepLinkUri.getQueryParameter("vid")
        val userNumber = deepLinkUri.getQueryParameter("userNumber")
        val url = deepLinkUri.getQueryParameter("url")

        // A missing url parameter makes decode throw; the catch turns that into an empty string,
        // so the /webview branch is skipped.
        val webUrl = try {
            URLDecoder.decode(url, "UTF-8")
        } catch (e: Throwable) {
            ""
        }
        if (host != null && host == packageName) {
            if (path == "/live/watch") {
                if (!TextUtils.isEmpty(vid)) {
                    // The live screen is started directly here and the original intent is still
                    // returned.
                    LiveStudioManager.startWatchLive(this, vid!!)
                }
            } else if (path == "/user/mainpage") {
                if (!TextUtils.isEmpty(userNumber)) {
                    intent = Intent(this, UserCenterActivity::class.java)
                    intent.putExtra("extra_user_id", userNumber)
                    intent.putExtra("extra_is_share", true)
                }
            } else if (path == "/webview") {
                if (!TextUtils.isEmpty(webUrl)) {
                    intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra("extra_key_url", webUrl)
                    intent.putExtra("extra_is_share", true)
                }
            }
        }
        return intent
    }

    fun setCountdownDisposable(disposable: Disposable?) {
        splashDisposable = disposable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launcher MAIN intent arriving when this activity is not the task root means the app is
        // already running; finishing here stops the splash flow from restarting on top of it.
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    LogUtil.warn("SplashActivity", "SplashActivity意图重启，但被终止。。。。")
                    finish()
                    return
                }
            }
        }
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ContextUtils.attach(this)
        ViewModelProvider(this).get(SplashModel::class.java).loadSplashData()

        binding.splashJumpOverTv.setOnClickListener(ViewClickListener {
            // Disposes the countdown before navigating so its onComplete cannot call navigateNext
            // again.
            splashDisposable?.dispose()
            navigateNext()
        })

        // Accepting the dialog starts requestPermissions; declining exits the app through
        // ActivityStack.
        appInitModel.loadAppInit {
            SplashDialog(supportFragmentManager, {
                requestPermissions()
            }, {
                ActivityStack.getInstance().exitApp(this@BaseSplashActivity)
            }).showDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 reloads routes whatever the resultCode is.
        if (requestCode == 100) {
            loadAppData()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any countdown or permission subscription so their callbacks don't run after
        // destruction.
        splashDisposable?.dispose()
        permissionDisposable?.dispose()
        updateManager?.release()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so the analytics SDK can track this page's session.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }
}
