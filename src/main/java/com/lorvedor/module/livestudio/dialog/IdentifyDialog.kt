/*
 * Shows a confirm dialog quoting the price. On confirm it closes and calls
 * UserRepository.identifyUser for the user in the room, reporting the outcome to onResult on the
 * main thread.
 */
package com.lorvedor.module.livestudio.dialog

import androidx.fragment.app.FragmentManager
import com.brivatix.ui.dialog.CustomCenterDialog
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.talteren.network.repository.UserRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 识别神秘人: asks to pay price coins; onResult gets true once identified, false when refused.
 */
object IdentifyDialog {
    @JvmStatic
    fun show(fragmentManager: FragmentManager, userId: String, roomId: String, price: Int, onResult: (Boolean) -> Unit) {
        CustomCenterDialog.Builder(fragmentManager)
            .setTitle("识别神秘人")
            .setContent("花费${price}金币识别神秘人身份")
            .setNegativeButton("取消") { it.dismiss() }
            .setPositiveButton("确定") {
                // The dialog closes before the request starts, so its result reaches only
                // onResult.
                it.dismiss()
                UserRepository.identifyUser(userId, roomId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResponseObserver<Any, Any>() {
                        override fun onSuccess(t: Any) = onResult(true)

                        // A failed reply, with or without a body, reports false; only these two
                        // callbacks are overridden here.
                        override fun onFail(response: FailResponse<Any>?) = onResult(false)
                    })
            }
            .build().showDialog()
    }
}
