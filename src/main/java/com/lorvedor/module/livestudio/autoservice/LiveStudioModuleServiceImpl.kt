/*
 * Implements the module's bridge service so other modules can open live-studio screens and dialogs
 * without touching their classes directly. It checks whether the logged-in user is the current
 * anchor by comparing user names. It chains a gift picker into a quantity dialog whose result goes
 * back through a callback, and shows a prize dialog. It also starts the live studio either from a
 * video id alone or as a LIVE studio with extra arguments.
 */
package com.lorvedor.module.livestudio.autoservice

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.module.livestudio.adapter.ScrollableLiveStudioAdapter
import com.lorvedor.module.livestudio.dialog.ContinuousDeliveryDialog
import com.lorvedor.module.livestudio.dialog.PrizeSuccessDialog
import com.lorvedor.module.livestudio.dialog.gift.GiftDialog
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.lorvedor.sdk.network.session.UserSession
import com.talteren.bridge.auto_service.ILiveStudioModuleService
import com.talteren.network.bean.PrizeData

class LiveStudioModuleServiceImpl : ILiveStudioModuleService {

    override fun isMeOnLiving(): Boolean {
        return FansGroupUtils.getAnchorName().equals(UserSession.getUserName())
    }

    override fun showGiftDialog(
        context: Context,
        fragmentManager: FragmentManager,
        mRemoteName: String,
        callback: (giftId: Int, number: Int) -> Unit
    ) {
        // Picking a gift closes this dialog and opens ContinuousDeliveryDialog. Its third callback
        // passes the gift id and the chosen count to callback.
        GiftDialog.GiftDialogBuilder(fragmentManager)
            .setChatMode(true)
            .setRemoteName(mRemoteName)
            .setOnGiftConfirmed({ dialog, gift ->
                dialog.dismiss()
                // The first two lambdas are empty, so choosing a count is the only action reported
                // back to the caller.
                ContinuousDeliveryDialog(context, {}, {}, {
                    callback?.invoke(gift.id, it)
                }).show()
            })
            .build()
            .showDialog()
    }

    override fun showPrizeSuccessDialog(
        manager: FragmentManager,
        data: PrizeData
    ) {
        // The prize's dialog always shows: data is never null.
        data?.let {
            PrizeSuccessDialog(manager).setPrizeData(it).showDialog()
        }
    }

    /**
     * The short overload hands only the activity and video id to the manager. Its default studio
     * settings are decided there.
     */
    override fun startLiveStudioWatcherLiveType(activity: Activity, vid: String) {
        LiveStudioManager.startLiveStudio(activity, vid)
    }

    override fun startLiveStudioWatcherLiveType(
        activity: Activity,
        vid: String,
        permission: Int,
        position: Int,
        type: Int
    ) {
        // The studio type is always LIVE here. The type parameter is forwarded as a separate
        // argument next to it, not used to pick the studio type.
        LiveStudioManager.startLiveStudioByType(
            activity,
            vid,
            ScrollableLiveStudioAdapter.StudioType.LIVE,
            permission,
            position,
            type
        )
    }
}
