package com.talteren.bridge.pay

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alipay.sdk.app.PayTask
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.talteren.network.bean.CashInOptionEntityArray
import com.talteren.network.bean.pay.PayOrderEntity
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.PayRepository
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** An Alipay result: "9000" paid, "8000" being confirmed, "6001" cancelled, others failed. */
class PayResult(result: Map<String, String>) {
    val resultStatus: String? = result["resultStatus"]
}

/**
 * Recharge through Alipay or WeChat: the options of each, and the payment of one of them.
 */
class PayHelperModel : BaseViewModel() {
    private val alipayOptions = MutableLiveData<CashInOptionEntityArray?>()
    private val wechatOptions = MutableLiveData<CashInOptionEntityArray?>()
    private var wxApi: IWXAPI? = null

    fun alipayOptionsData(): LiveData<CashInOptionEntityArray?> = alipayOptions

    fun wechatOptionsData(): LiveData<CashInOptionEntityArray?> = wechatOptions

    /** Gets the WeChat handle that payments go through. */
    fun initPay(activity: Activity) {
        wxApi = WXAPIFactory.createWXAPI(activity.applicationContext, null)
    }

    fun loadCashInOptions() {
        loadOptions("alipay", alipayOptions)
        loadOptions("wechat", wechatOptions)
    }

    private fun loadOptions(platform: String, into: MutableLiveData<CashInOptionEntityArray?>) {
        PayRepository.cashInOptions(platform)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<CashInOptionEntityArray, Any>() {
                override fun onSuccess(t: CashInOptionEntityArray) {
                    into.value = t
                }
            })
    }

    /** Orders [rmb] (fen) and pays it in Alipay; [onResult] gets Alipay's answer and [isFirstTopUp]. */
    fun payByAlipay(activity: Activity, isFirstTopUp: Boolean, rmb: Long, onResult: (PayResult, Boolean) -> Unit) {
        PayRepository.cashInOrder("alipay", rmb)
            .map { PayResult(PayTask(activity).payV2(it.orderInfo, true)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<PayResult, Any>() {
                override fun onSuccess(t: PayResult) = onResult(t, isFirstTopUp)
            })
    }

    /**
     * Orders [rmb] (fen) and hands it to WeChat; WeChat reports the payment to its own result
     * screen, which gives [onPaid] whether it was a first top-up.
     */
    fun payByWechat(activity: Activity, isFirstTopUp: Boolean, rmb: Long, onPaid: (Boolean) -> Unit) {
        PayRepository.cashInOrder("wechat", rmb)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<PayOrderEntity, Any>() {
                override fun onSuccess(t: PayOrderEntity) {
                    val api = wxApi ?: WXAPIFactory.createWXAPI(activity.applicationContext, null)
                    api.registerApp(t.appid)
                    val req = PayReq()
                    req.appId = t.appid
                    req.partnerId = t.partnerid
                    req.prepayId = t.prepayid
                    req.packageValue = "Sign=WXPay"
                    req.nonceStr = t.noncestr
                    req.timeStamp = t.timestamp
                    req.sign = t.sign
                    if (api.sendReq(req)) wechatPaid = { onPaid(isFirstTopUp) }
                }
            })
    }

    companion object {
        /** The pending WeChat payment's follow-up, run by WeChat's result screen once it is paid. */
        @JvmStatic
        var wechatPaid: (() -> Unit)? = null
    }
}
