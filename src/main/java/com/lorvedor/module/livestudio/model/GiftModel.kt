package com.lorvedor.module.livestudio.model

import android.util.SparseIntArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.base.network.gift.GiftService
import com.brivatix.common.util.ToastUtil
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.api.GiftApi
import com.lorvedor.module.livestudio.bean.message.TreasureChestBean
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.response.BaseResponse
import com.lorvedor.sdk.network.response.FailResponse
import com.qz.video.mvp.view.graffiti.GraffitiPosition
import com.talteren.network.bean.MyAssetEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Package tools and graffiti of the gift dialog. A refused request shows the server's message.
 */
class GiftModel : ViewModel() {
    private val treasureChestList = MutableLiveData<ArrayList<TreasureChestBean>>()
    private val requests = CompositeDisposable()

    /**
     * The prizes of each treasure chest opened (tool type 14).
     */
    fun getTreasureChestList(): MutableLiveData<ArrayList<TreasureChestBean>> = treasureChestList

    /**
     * Sends number of a gift in the room vid to name; onSent gets the balances left, onError the
     * refusal's message.
     */
    fun sendGift(giftId: String, number: String, vid: String?, name: String?, pkId: String?, onSent: (MyAssetEntity?) -> Unit, onError: (String) -> Unit) {
        requests.add(
            GiftApi.sendGift(giftId, number, vid, name, pkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (it.isSuccess) onSent(it.data) else onError(it.message.orEmpty()) }, { onError(failMessage(it)) })
        )
    }

    /**
     * Sends number of a PK gift in the room vid to name in PK pkId; onSent gets the balances left,
     * onMessage the message to show (the server's, or sent).
     */
    fun sendPkGift(giftId: String, number: String, vid: String?, name: String?, pkId: String?, onSent: ((MyAssetEntity?) -> Unit)?, onMessage: (String) -> Unit) {
        sendGift(giftId, number, vid, name, pkId, {
            onSent?.invoke(it)
            onMessage(EVBaseNetworkClient.getContext().getString(R.string.pk_gift_sent))
        }, onMessage)
    }

    fun usePackageTool(type: Int, toolId: String, number: String, onUsed: () -> Unit) {
        val params = GiftApi.params("toolid" to toolId, "usetype" to "1", "number" to number)
        if (type == 14) {
            request(GiftApi.service.useTreasureChest(params)) {
                treasureChestList.value = it
                onUsed()
            }
        } else {
            request(GiftApi.service.useToolData(params)) {
                ToastUtil.show(EVBaseNetworkClient.getContext(), R.string.gift_use_success)
                onUsed()
            }
        }
    }

    fun sendPackageTool(type: Int, toolId: String, number: String, onSent: () -> Unit, onError: (String) -> Unit) {
        requests.add(
            GiftApi.service.sendPackageTool(GiftApi.params("type" to type.toString(), "toolid" to toolId, "number" to number))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSent() }, { onError(failMessage(it)) })
        )
    }

    /**
     * result carries the server's answer, refusals included.
     */
    fun changeNickname(toolId: String, nickname: String, result: (BaseResponse<Any>) -> Unit) {
        request(GiftApi.changeNickname(toolId, nickname), result)
    }

    fun sendMessageTool(toolId: String, message: String, onSent: () -> Unit) {
        request(GiftApi.service.sendMessageTool(GiftApi.params("toolid" to toolId, "message" to message))) { onSent() }
    }

    /**
     * Sends a drawing as "width-height:ids:x-y-id,...", to the panel's receiver: ids lists each gift
     * drawn, points below the canvas top are shifted by the status bar height.
     */
    fun sendGraffiti(width: Int, height: Int, statusBarHeight: Int, points: List<GraffitiPosition>, onSent: () -> Unit) {
        val counts = SparseIntArray()
        val drawn = StringBuilder()
        points.forEach {
            counts.put(it.giftId, counts.get(it.giftId) + 1)
            drawn.append(it.x).append('-').append(statusBarHeight + maxOf(it.y, 0)).append('-').append(it.giftId).append(',')
        }
        val params = HashMap<String, String>()
        val ids = (counts.size() - 1 downTo 0).joinToString("-") { counts.keyAt(it).toString() }
        for (i in 0 until counts.size()) {
            params["gifts[$i].giftId"] = counts.keyAt(i).toString()
            params["gifts[$i].giftNum"] = counts.valueAt(i).toString()
        }
        params["msg"] = "$width-$height:$ids:" + drawn.removeSuffix(",")
        receiver?.let { params["name"] = it }
        request(GiftService.sendGraffiti(params)) { onSent() }
    }

    private fun <T : Any> request(observable: Observable<T>, onSuccess: (T) -> Unit) {
        requests.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess) { ToastUtil.show(EVBaseNetworkClient.getContext(), failMessage(it)) }
        )
    }

    private fun failMessage(e: Throwable): String =
        (e as? FailResponse.FailException)?.response?.message
            ?: EVBaseNetworkClient.getContext().getString(R.string.gift_network_error)

    override fun onCleared() {
        requests.clear()
    }

    companion object {
        /** The user the gift panel showing now gives to (its builder's remote name). */
        var receiver: String? = null
    }
}
