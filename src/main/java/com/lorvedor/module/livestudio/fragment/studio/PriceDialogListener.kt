/*
 * Answers the coin balance dialog's buttons for the live studio fragment. Dismissing releases the
 * dialog and resumes the media player. Back finishes the activity. Pay starts payment for the
 * price's vid with PayButtonClickedAction as the follow-up and reports the video as paid. Recharge
 * opens recharging, and every button does nothing once the fragment has no activity.
 */
package com.lorvedor.module.livestudio.fragment.studio

import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.module.livestudio.activity.BaseRoomActivity
import com.lorvedor.module.livestudio.bean.message.VideoModifyPrice
import com.lorvedor.module.livestudio.dialog.CoinBalanceDialog
import com.lorvedor.module.livestudio.util.PayUtils

class PriceDialogListener internal constructor(
    private val fragment: LiveStudioFragment,
    private val price: VideoModifyPrice?
) : CoinBalanceDialog.Listener {
    override fun onDialogDismiss() {
        fragment.dialog?.release()
        fragment.binding?.evMediaPlayerView?.resume()
    }

    override fun onBackClicked() {
        fragment.activity?.finish()
    }

    override fun onPayClicked() {
        fragment.activity?.let { context ->
            PayUtils.pay(context, price?.vid, PayButtonClickedAction(fragment))
            // The host activity is used as a BaseRoomActivity for the paid-video report.
            val roomActivity = context as BaseRoomActivity
            if (price != null) {
                // Any exception from the paid-video report is swallowed, so the click handler
                // returns normally.
                try {
                    price.vid?.let { vid -> LiveStudioManager.onVideoPaid(roomActivity, vid) }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    override fun onRechargeClicked() {
        fragment.activity?.let { context -> PayUtils.recharge(context) }
    }
}
