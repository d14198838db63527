/*
 * Handles the server's reply to an anchor's answer to a user call, where type 1 means accept.
 * After a successful accept it sets the caller name and opens the solo screen through the
 * presenter, and any failure clears LiveSoloActivity.isSoloRunning.
 */
package com.qz.video.home.presenter

import com.lorvedor.module.livestudio.bean.solo.AnchorAcceptSoloEntity2
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.brivatix.common.util.NumberUtil
import com.qz.video.activity.live.LiveSoloActivity
import com.qz.video.dialog.CommonConfirmDialog
import com.well.model.R

class SoloAcceptObserver(private val type:Int,private val presenter:HomePresenter<*>,private val userName:String):ResponseObserver<AnchorAcceptSoloEntity2, Any>(){
    override fun onSuccess(t: AnchorAcceptSoloEntity2) {
        if (type == 1) {
            t.clientName = userName
            presenter.startSoloActivity(t)
        }
    }

    override fun onFail(e: FailResponse<Any>?) {
        LiveSoloActivity.isSoloRunning = false
        if (type == 1) {
            // A failure code of 60009 on an accept shows a confirm dialog, but only while the
            // activity still exists and is not finishing.
            if (NumberUtil.toInt(e?.code) == 60009 && presenter.getActivity2() != null) {
                if (!presenter.getActivity2()?.isFinishing!!) {
                    CommonConfirmDialog(presenter.getActivity2()!!, presenter.getActivity2()?.getString(
                        R.string.solo_active_is_freez)
                    ).show()
                }
            }
        }
    }

    override fun onOtherError(e: Throwable) {
        LiveSoloActivity.isSoloRunning = false
    }
}
