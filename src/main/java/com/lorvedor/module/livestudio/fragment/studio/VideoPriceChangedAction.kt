/*
 * When a video's price changes, builds a coin balance dialog from the anchor avatar and the price
 * difference, attaches a PriceDialogListener for its buttons and shows it.
 */
package com.lorvedor.module.livestudio.fragment.studio

import com.lorvedor.module.livestudio.bean.message.VideoModifyPrice
import com.lorvedor.module.livestudio.dialog.CoinBalanceDialog

internal class VideoPriceChangedAction(
    private val fragment: LiveStudioFragment,
    private val compensationPriceDifference: Long,
    private val videoModifyPrice: VideoModifyPrice?
) : Function0<Unit> {
    override fun invoke() {
        // A new dialog replaces fragment.dialog on every call; with no context it becomes null and
        // the later steps do nothing.
        fragment.dialog = fragment.context?.let { context ->
            CoinBalanceDialog(context, fragment.studioEntity.anchorAvatar, compensationPriceDifference.toInt())
        }
        fragment.dialog?.setListener(PriceDialogListener(fragment, videoModifyPrice))
        fragment.dialog?.let { dialog ->
            if (!dialog.isShowing) {
                fragment.dialog?.prepare()
                dialog.show()
            }
        }
    }
}
