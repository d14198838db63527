/*
 * A bottom sheet that asks CycleModel for the gifts matching price and adds one text row per
 * returned gift to the ll_gift container. Tapping a row passes that gift to onSend, if one is set,
 * and closes the sheet. Instances are made only through GiftDialogBuilder, whose price defaults to
 * 0 and whose listener defaults to null.
 */
package com.dorvilio.cycle.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.brivatix.ui.dialog.BaseBottomDialog
import com.obtavo.cycle.R
import com.talteren.network.bean.cycle.CycleGiftBean
import com.talteren.network.jetpackmvvm.launchRequest
import com.talteren.network.model.CycleModel
import com.talteren.network.model.getCycleGift

/**
 * 解锁作品的送礼面板：列出作品价格可选的礼物，选中即送出并关闭
 */
class CycleGiftDialog private constructor(
    private val price: Int,
    private val onSend: ((CycleGiftBean) -> Unit)?
) : BaseBottomDialog() {

    /**
     * Each setter returns the builder for chaining, and build copies the current values into a new
     * dialog.
     */
    class GiftDialogBuilder {
        private var price = 0
        private var onSend: ((CycleGiftBean) -> Unit)? = null

        fun setPrice(price: Int) = apply { this.price = price }

        fun setOnSendListener(listener: (CycleGiftBean) -> Unit) = apply { onSend = listener }

        fun build() = CycleGiftDialog(price, onSend)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_cycle_gift, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearLayout>(R.id.ll_gift)
        // ViewModelProvider(this) scopes the model to this dialog rather than to its host screen.
        val model = ViewModelProvider(this)[CycleModel::class.java]
        model.launchRequest({ model.getCycleGift(price) }, { gifts ->
            gifts.forEach { gift ->
                list.addView(TextView(requireContext()).apply {
                    // The row text is the name and price separated by two spaces, so a gift named
                    // Rose priced 10 reads "Rose  10".
                    text = "${gift.name}  ${gift.price}"
                    // setPadding takes raw pixels, not dp.
                    setPadding(32, 24, 32, 24)
                    setOnClickListener {
                        onSend?.invoke(gift)
                        dismiss()
                    }
                })
            }
        })
    }
}
