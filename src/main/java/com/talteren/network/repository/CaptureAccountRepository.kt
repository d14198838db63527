/*
 * Suspend calls to CameraService for capture account info and a token login. Each starts from
 * makeBasicParams, so the session id is included, and each must be called from a coroutine.
 */
package com.talteren.network.repository

import com.talteren.network.Md5Utils
import com.talteren.network.bean.CaptureAccountInfoEntity
import com.talteren.network.service.CameraService
import com.obtavo.lib_base.network.RetrofitProvider

object CaptureAccountRepository : BaseRepository() {

    private val service: CameraService
        get() = RetrofitProvider.getGwRetrofit().create(CameraService::class.java)

    @JvmStatic
    suspend fun getCaptureAccountInfo(): CaptureAccountInfoEntity {
        val params = makeBasicParams()
        return service.captureAccountInfo(params)
    }

    @JvmStatic
    suspend fun loginByToken(username: String, password: String): Any {
        val params = makeBasicParams()
        params["auth.authType"] = "NAME"
        // The password is sent after passing through Md5Utils.getMD5, while username goes under
        // auth.token as given.
        params["auth.password"] = Md5Utils.getMD5(password)
        params["auth.token"] = username
        return service.loginByToken(params)
    }

    @JvmStatic
    suspend fun fetchCaptureAccount(): CaptureAccountInfoEntity {
        val params = makeBasicParams()
        return service.captureAccount(params)
    }
}
