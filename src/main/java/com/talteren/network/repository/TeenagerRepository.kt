/*
 * Wraps the teenager-mode endpoints: entering the mode, checking and resetting its password,
 * listing its content, reading its settings and fetching a room to watch. Each method starts from
 * makeBasicParams and adds its own keys. It returns the service Observable subscribed on the IO
 * scheduler and observed on the Android main thread.
 */
package com.talteren.network.repository

import com.talteren.network.bean.PublicResult
import com.talteren.network.bean.TeenagerListInfo
import com.talteren.network.bean.VideoPrepareEntity
import com.talteren.network.service.TeenagerService
import com.obtavo.lib_base.net.RetrofitClient
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 青少年模式 Repository
 *
 * 处理青少年模式相关的网络请求
 */
object TeenagerRepository : BaseRepository() {

    /**
     * Recomputed on every access, so each request creates its own service proxy from the gateway
     * Retrofit.
     */
    private val service: TeenagerService
        get() = RetrofitClient.getGwRetrofit().create(TeenagerService::class.java)

    /**
     * 进入青少年模式
     */
    fun enterTeenagerMode(password: String): io.reactivex.Observable<Any> {
        val params = makeBasicParams()
        params["password"] = password
        return service.teenager_enter(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the password under the same "password" key as enterTeenagerMode but calls the
     * existence-check endpoint instead.
     */
    fun checkTeenagerPassword(passwrod: String): io.reactivex.Observable<Any> {
        val params = makeBasicParams()
        params["password"] = passwrod
        return service.teenager_exist(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 重置青少年密码
     */
    fun resetTeenagerPassword(phone: String?, smsId: String?, code: String?): io.reactivex.Observable<Any> {
        // Phone, SMS id and code are each sent as an empty string when null, so the request always
        // carries all three keys.
        val params = makeBasicParams()
        params["phone"] = phone ?: ""
        params["smsId"] = smsId ?: ""
        params["code"] = code ?: ""
        return service.teenager_forget(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取青少年模式列表
     */
    fun getTeenagerList(start: Int, count: Int): io.reactivex.Observable<TeenagerListInfo> {
        val params = makeBasicParams()
        // start and count are passed through as integers, with no range check on negative or zero
        // values here.
        params["start"] = start
        params["count"] = count
        return service.teenager_list(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取青少年模式设置
     */
    fun getTeenagerSettings(): io.reactivex.Observable<PublicResult> {
        val params = makeBasicParams()
        return service.teenager_setting(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取观看直播间信息
     */
    fun getWatchRoom(vid: String): io.reactivex.Observable<VideoPrepareEntity> {
        val params = makeBasicParams()
        params["vid"] = vid
        return service.watchRoom(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
