package com.lorvedor.module.livestudio.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lorvedor.module.livestudio.R

/**
 * Asks the watcher to pay the price difference of a room whose price went up, with the anchor's
 * avatar; back leaves the room.
 */
class CoinBalanceDialog(
    context: Context,
    private val anchorAvatar: String?,
    private val priceDifference: Int
) : Dialog(context) {

    interface Listener {
        fun onDialogDismiss()
        fun onBackClicked()
        fun onPayClicked()
        fun onRechargeClicked()
    }

    private var listener: Listener? = null

    /** Set once the difference is paid; back then no longer leaves the room. */
    var isPaid = false
        private set

    init {
        setContentView(R.layout.dialog_coin_balance)
        setCancelable(false)
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            listener?.onBackClicked()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_pay).setOnClickListener { listener?.onPayClicked() }
        findViewById<TextView>(R.id.tv_recharge).setOnClickListener { listener?.onRechargeClicked() }
        setOnDismissListener { listener?.onDialogDismiss() }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Fills in the avatar and the difference before showing. */
    fun prepare() {
        findViewById<TextView>(R.id.tv_price_difference).text =
            context.getString(R.string.coin_balance_price, priceDifference)
        Glide.with(context).load(anchorAvatar).into(findViewById<ImageView>(R.id.iv_anchor_avatar))
    }

    fun onPaySuccess() {
        isPaid = true
    }

    /** Drops the listener once the dialog is gone. */
    fun release() {
        listener = null
    }
}
