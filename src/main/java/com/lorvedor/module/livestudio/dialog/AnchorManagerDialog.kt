package com.lorvedor.module.livestudio.dialog

import androidx.fragment.app.FragmentManager
import com.brivatix.ui.dialog.ActionCustomDialog
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import com.talteren.network.livedatabus.ShutUpParameter

/**
 * 管理: the anchor's or a room manager's actions on a watcher (mute or unmute, freeze, report);
 * on the anchor's own card only the live's report. The room screen carries them out.
 */
object AnchorManagerDialog {
    @JvmStatic
    fun show(fragmentManager: FragmentManager, isSelf: Boolean, userId: String) {
        val builder = ActionCustomDialog.Builder(fragmentManager)
        if (isSelf) {
            builder.addItem("举报直播") {
                it.dismiss()
                LiveDataBusX.get().with("USER_INFO_DIALOG_REPORT_VIDEO", String::class.java).value = userId
            }
        } else {
            val isShutUp = FansGroupUtils.isShutUp(userId)
            builder.addItem(if (isShutUp) "解除禁言" else "禁言") {
                it.dismiss()
                LiveDataBusX.get().with("USER_INFO_DIALOG_SHUT_UP", ShutUpParameter::class.java).value =
                    ShutUpParameter(userId, isShutUp)
            }
            builder.addItem("冻结") {
                it.dismiss()
                LiveDataBusX.get().with("USER_INFO_DIALOG_FREEZE_USER", String::class.java).value = userId
            }
            builder.addItem("举报") {
                it.dismiss()
                LiveDataBusX.get().with("USER_INFO_DIALOG_REPORT_USER", String::class.java).value = userId
            }
        }
        builder.build().showDialog()
    }
}
