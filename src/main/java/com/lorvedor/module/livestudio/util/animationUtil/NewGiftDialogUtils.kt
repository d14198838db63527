/*
 * Opens a chat-mode gift picker for one receiver; confirming a gift dismisses it and opens a
 * second dialog whose callback receives the count num that drives the send request.
 * sendGiftFromUserCenter runs the API call on the IO scheduler and delivers success or an error
 * string on the main thread. On success the caller is told, an IM gift message follows in private
 * chat, and a slide-in banner shows the sender's own avatar and nickname; on failure the caller is
 * told and a toast shows the error.
 */
package com.lorvedor.module.livestudio.util.animationUtil

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.lorvedor.module.livestudio.api.GiftApi
import com.lorvedor.module.livestudio.dialog.ContinuousDeliveryDialog
import com.lorvedor.module.livestudio.dialog.gift.GiftDialog
import com.lorvedor.sdk.im.EVIMClient
import com.lorvedor.sdk.network.response.FailResponse
import com.brivatix.common.util.ToastUtil
import com.brivatix.resources.view.SlideInOutView2
import com.talteren.bridge.utils.AppLocalConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

object NewGiftDialogUtilsKt {

    /**
     * isImChat controls both callBack, invoked for each count chosen before the request starts,
     * and the IM gift message after success; slideInOutView2 only shows a banner when it is a
     * SlideInOutView2.
     */
    @JvmStatic
    fun showGiftDialog(
        context: Context,
        fragmentManager: FragmentManager,
        mRemoteName: String,
        mRemoteImId: String,
        slideInOutView2: ViewGroup?,
        isImChat: Boolean = false,
        callBack: () -> Unit = {},
        sendGiftCallback: ((success: Boolean) -> Unit)?
    ) {

        val glDialog = GiftDialog.GiftDialogBuilder(fragmentManager)
            .setChatMode(true)
            .setRemoteName(mRemoteName)
            // The receiver's fans group and guards go by the receiver's name.
            .setFanGroupName(mRemoteName)
            .setRemoteImId(mRemoteImId)
            .setOnGiftConfirmed { dialog, giftsBean ->
                dialog.dismiss()
                // Only the last lambda does work here; it receives the chosen count num, which is
                // sent as its decimal string.
                val continuousDeliveryDialog =
                    ContinuousDeliveryDialog(context, {}, {}, { num ->
                        if (isImChat) {
                            callBack()
                        }
                        sendGiftFromUserCenter(
                            giftsBean.id.toString(), "$num", mRemoteName,
                            {
                                sendGiftCallback?.invoke(true)
                                if (isImChat) {
                                    EVIMClient.getInstance().getChatManager().sendGiftMessage(
                                        mRemoteImId,
                                        giftsBean.id.toString(),
                                        num,
                                        giftsBean.name ?: "",
                                        giftsBean.pic ?: ""
                                    )
                                }

                                // A null user info still shows the banner, with an empty avatar
                                // and nickname.
                                AppLocalConfig.getUserInfo().let {
                                    val avatar = it?.avatar?:""
                                    val nickname = it?.nickname?:""
                                    if (slideInOutView2 is SlideInOutView2) {
                                        slideInOutView2.showGift(
                                            false,
                                            avatar,
                                            nickname,
                                            giftsBean.id,
                                            num
                                        )
                                    }
                                }
                            },
                            {
                                sendGiftCallback?.invoke(false)
                                // The insufficient-balance code is mapped to the toast 钻石不足; any
                                // other code or message is shown as it is, which may be empty.
                                if (TextUtils.equals(it, "E_ASSET_BARLEY_NOT_ENOUGH")) {
                                    ToastUtil.show(context, "钻石不足")
                                } else {
                                    ToastUtil.show(context, it)
                                }
                            }
                        )
                    })
                continuousDeliveryDialog.show()
            }
            .build()
        glDialog.showDialog()
    }

    fun sendGiftFromUserCenter(
        goodsid: String,
        number: String,
        giftReceiver: String?,
        function: (() -> Unit)?,
        function1: ((error: String) -> Unit)?
    ) {
        val sendGiftObservable = GiftApi.sendGiftFromUserCenter(
            goodsid,
            number,
            giftReceiver
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The error string is the FailException response code when present, else the throwable's
        // message, else empty. onNext, not onComplete, signals success, so each emitted item calls
        // function once.
        sendGiftObservable.subscribeBy(
            onNext = { function?.invoke() },
            onError = { function1?.invoke((it as? FailResponse.FailException)?.response?.code ?: it.message ?: "") },
            onComplete = {}
        )
    }
}
