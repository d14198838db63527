/*
 * Pays a paid room's price. pay posts the session id and vid to the gateway on an IO thread. Back
 * on the main thread it runs onPaid on success, or onNotEnough when the server answers with the
 * low-coin code. Any other failure shows the server's message. recharge hands off to PayHelper.
 */
package com.lorvedor.module.livestudio.util

import android.app.Activity
import android.content.Context
import com.brivatix.commen.util.ToastUtils2
import com.lorvedor.module.livestudio.dialog.BalanceNotEnoughDialog
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.bridge.pay.PayHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Paying for a paid room with the watcher's coins.
 */
object PayUtils {

    private interface Service {
        @FormUrlEncoded
        @POST("live/payVideo")
        fun payVideo(@FieldMap params: Map<String, String>): Observable<Any>
    }

    /**
     * The failure code that marks a short balance, compared against FailResponse.code.
     */
    private const val COIN_NOT_ENOUGH = "E_ASSET_ECOIN_NOT_ENOUGH"

    /**
     * Pays the room vid's price; onPaid runs once the server took it, onNotEnough when the coins fall
     * short (the low-balance dialog unless given), else the refusal is shown.
     */
    @JvmStatic
    @JvmOverloads
    fun pay(
        context: Context, vid: String?, onPaid: () -> Unit,
        onNotEnough: () -> Unit = { (context as? Activity)?.let { BalanceNotEnoughDialog(it).show() } }
    ) {
        // Creates a new service proxy on each call. A missing session id or vid is sent as an
        // empty string, not dropped.
        RetrofitProvider.getGwRetrofit().create(Service::class.java)
            .payVideo(mapOf("sessionid" to (UserSession.getSessionId() ?: ""), "vid" to (vid ?: "")))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<Any, Any>() {
                override fun onSuccess(t: Any) {
                    onPaid()
                }

                override fun onFail(response: FailResponse<Any>) {
                    // Only this exact code reaches onNotEnough. By default that opens
                    // BalanceNotEnoughDialog, and only when context is an Activity; otherwise
                    // nothing shows.
                    if (response.code == COIN_NOT_ENOUGH) onNotEnough() else ToastUtils2.show(context, response.message)
                }
            })
    }

    @JvmStatic
    fun recharge(context: Context) {
        PayHelper.startRecharge(context)
    }
}
