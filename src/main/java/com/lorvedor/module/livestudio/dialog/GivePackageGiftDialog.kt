/*
 * Builds a number-only input for the receiver's id. On the give button it sends toolId, count and
 * the trimmed id to GiftApi.donateTool on an io thread and handles the reply on the main thread.
 * Success calls onGiven, a failed reply toasts its message, and any other error toasts a network
 * error.
 */
package com.lorvedor.module.livestudio.dialog

import android.content.Context
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.brivatix.common.util.ToastUtil
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.api.GiftApi
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 转赠背包物品：asks for the receiver's id, then gives count of the tool.
 */
class GivePackageGiftDialog(
    context: Context,
    count: Int,
    toolName: String,
    toolId: String,
    onGiven: () -> Unit
) : AlertDialog(context) {
    init {
        val input = EditText(context)
        // Numbers only, so the keyboard offers digits for the receiver's id.
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.setHint(R.string.gift_receiver_hint)
        setTitle(context.getString(R.string.gift_give_title, toolName, count))
        setView(input)
        // The empty listener still puts a cancel button on the dialog; AlertDialog closes itself
        // on any of its button clicks.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.gift_cancel)) { _, _ -> }
        setButton(BUTTON_POSITIVE, context.getString(R.string.gift_give)) { _, _ ->
            GiftApi.donateTool(toolId, count.toString(), input.text.toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<Any, Any>() {
                    override fun onSuccess(t: Any) = onGiven()

                    override fun onFail(response: FailResponse<Any>?) = ToastUtil.show(context, response?.message)

                    override fun onOtherError(e: Throwable) = ToastUtil.show(context, R.string.gift_network_error)
                })
        }
    }
}
