/*
 * Runs a login request on the IO scheduler and handles its result on the main thread. userLoginNew
 * picks one of two repository login calls and sends a success to processLoginEntity. That function
 * either opens the ID/password setup screen or stores the session and starts fetchUserInfo.
 * Failure code 19377 goes instead to executeShowCancelAccountHintDialog, whose restore button
 * requests the profile and, on success, reuses processLoginEntity with the entity parsed from the
 * failure data. The login callback receives (success, code, entity), and getUserInfoCallback
 * receives the user info fetched afterwards.
 */
package com.qz.video.activity_new.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.response.FailResponse
import com.brivatix.common.util.GsonUtils
import com.brivatix.common.util.LogUtil
import com.brivatix.common.util.NumberUtil
import com.brivatix.common.util.ToastUtil
import com.brivatix.ui.dialog.CustomCenterDialog
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.bean.LoginEntity
import com.talteren.network.repository.UserRepository
import com.talteren.network.response.UserInfoEntity
import com.qz.video.activity_new.activity.setting.SettingIDPasswordActivity
import com.qz.video.utils.UserViewUtils
import com.obtavo.lib_base.lifecycle.ActivityStack
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.well.model.R
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 处理登录成功后的逻辑，包括跳转设置页面和初始化用户信息。
 * @param loginEntity 登录后的用户信息实体
 * @param context 上下文对象
 * @param getUserInfoCallback 初始化获取用户信息回调
 */
private fun processLoginEntity(
    loginEntity: LoginEntity?,
    context: Context?,
    getUserInfoCallback: (UserInfoEntity?) -> Unit,
    callback: (Boolean, Int, LoginEntity?) -> Unit
) {
    // With a null entity this block is skipped, but the callback below still reports success with
    // code 0 and a null entity.
    loginEntity?.apply {
        // 若需要设置用户名和密码，则跳转到设置页面
        if (needNamePassword) {
            context?.let { SettingIDPasswordActivity.Companion.startActivity(it, name ?: "") }
        } else {
            // 保存登录状态并初始化用户信息
            AppLocalConfig.loginAccount(sessionId ?: "", name ?: "")
            // fetchUserInfo is asynchronous, so the login callback below runs before the user info
            // arrives and before AppLocalConfig.login stores it.
            fetchUserInfo(context, sessionId, name ?: "", getUserInfoCallback)
        }
    }
    callback(true, 0, loginEntity)

    // This runs on every call, whichever branch ran above and even for a null entity; the teenager
    // prompt is flagged unless the user turned its reminder off.
    if (!AppLocalConfig.isTeenagerNoRemind()) {
        AppLocalConfig.setTeenagerShow(true)
    }
}

/**
 * Offers to restore an account after login fails with code 19377. It shows nothing, and neither
 * callback is called, when the entity or its name is missing or the top activity is not a
 * FragmentActivity.
 */
private fun executeShowCancelAccountHintDialog(
    loginEntity: LoginEntity?,
    context: Context?,
    callback: (Boolean, Int, LoginEntity?) -> Unit,
    getUserInfoCallback: (UserInfoEntity?) -> Unit
) {
    val entity = loginEntity ?: return
    if (entity.name.isNullOrEmpty()) return
    val top = ActivityStack.getInstance().getTopActivity() as? FragmentActivity ?: return

    val fm = top.supportFragmentManager ?: return
    CustomCenterDialog.Builder(fm)
        .setContent(
            EVBaseNetworkClient.getContext()
                .getString(R.string.cancel_account_login_failure_hint, loginEntity.name)
        )
        .setNegativeButton("再想想") { it.dismiss() }
        .setPositiveButton("恢复账号") { dialog ->
            dialog.dismiss()
            // The guard above already returned on a null or empty name, so the name is set here.
            UserRepository.getUserProfile(loginEntity.name!!)
                .subscribe(object : ResponseObserver<Any, Any>() {

                    override fun onFail(e: FailResponse<Any>?) {
                        ToastUtil.show(EVBaseNetworkClient.getContext(), e?.message ?: "请求失败，请稍后重试...")
                    }

                    override fun onOtherError(e: Throwable) {
                        ToastUtil.show(EVBaseNetworkClient.getContext(), "请求失败，请稍后重试...")
                    }

                    // The profile result itself is ignored; success only clears the way to finish
                    // the login with the entity taken from the failure response.
                    override fun onSuccess(t: Any) {
                        processLoginEntity(loginEntity, context, getUserInfoCallback, callback)
                    }
                })
        }
        .build()
        .showDialog()
}

/**
 * 获取用户信息，若成功则保存用户信息并回调；否则记录错误日志。
 * @param context 上下文对象
 * @param sessionId 会话ID
 * @param name 用户名
 * @param callback 成功后的回调函数
 */
fun fetchUserInfo(
    context: Context?,
    sessionId: String?,
    name: String,
    callback: (UserInfoEntity?) -> Unit
) {
    UserRepository.getUserInfoWithExtend(name)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : ResponseObserver<UserInfoEntity, Any>() {
            override fun onSuccess(data: UserInfoEntity?) {
                // A null payload does nothing here, so the caller then receives only the null
                // passed from onFinish.
                data?.let {
                    AppLocalConfig.setLastLoginWay(null)
                    callback(it)
                    UserViewUtils.initAppServices()
                    AppLocalConfig.login(sessionId ?: "", name, data)
                }
            }

            override fun onFail(e: FailResponse<Any>?) {
                LogUtil.log("getUserInfo", e?.message)
            }

            // Passes null whenever onFinish runs, on top of any entity passed in onSuccess, so
            // callers must accept a null argument.
            override fun onFinish() {
                super.onFinish()
                callback(null)
            }

            override fun onOtherError(e: Throwable) {
                LogUtil.log("getUserInfo", e.message)
            }
        })
}

/**
 * 通过指定的参数进行用户登录。
 *
 * 此函数支持通过特定参数登录或使用标准登录流程。登录结果通过回调函数处理。
 *
 * @param context 上下文环境，用于获取资源或执行启动操作等。
 * @param map 登录所需的参数，以Map形式传递。
 * @param callback 登录操作后的回调函数，用于处理登录结果。
 * @param byParams 是否使用带参数的登录方式。
 */
fun userLoginNew(
    context: Context?,
    map: Map<String, String>,
    showError: Boolean,
    callback: (Boolean, Int, LoginEntity?) -> Unit,
    getUserInfoCallback: (UserInfoEntity?) -> Unit = { },
    onFinish: (() -> Unit)? = null,
    byParams: Boolean = false
) {
    // byParams only chooses which repository call builds the request; all handling below is
    // shared.
    val source = if (byParams) {
        UserRepository.loginWithParams(map)
    } else {
        UserRepository.login(map)
    }
    source.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<LoginEntity, Any>() {
        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onFail(response: FailResponse<Any>?) {
            // Code 19377 opens the restore-account dialog with the entity parsed from the response
            // data's JSON; on this path the login callback is not called and no error toast is
            // shown.
            if (response?.code == "19377") {
                executeShowCancelAccountHintDialog(GsonUtils.fromJson(response?.data?.toString(), LoginEntity::class.java),
                    context,
                    callback,
                    getUserInfoCallback)
                return
            }
            //登录失败
            callback.invoke(false, NumberUtil.toInt(response?.code), null)
            if (showError) {
                ToastUtil.show(EVBaseNetworkClient.getContext(), "登录失败:${response?.message}")
            }

        }

        override fun onSuccess(loginEntity: LoginEntity?) {
            processLoginEntity(loginEntity, context, getUserInfoCallback, callback)
        }

        // Network or parsing errors only show a toast, and only when showError is set; the login
        // callback is not invoked on this path.
        override fun onOtherError(e: Throwable) {
            if (showError) {
                ToastUtil.show(EVBaseNetworkClient.getContext(), "服务器异常，请稍后重试。")
            }
        }

        // Calls the caller's optional hook after the parent's own finish handling.
        override fun onFinish() {
            super.onFinish()
            onFinish?.invoke()
        }
    })
}
