/*
 * Shows a centered teenager-mode notice, with the app name filled into its message, and stores the
 * user's choice in AppLocalConfig. showIfNeeded opens the dialog only while the stored
 * teenager-show flag is true. All three buttons clear that flag and then dismiss the dialog. The
 * enter button also launches TeenagerStartBeforeActivity, and the no-remind button also sets the
 * no-remind flag.
 */
package com.talteren.bridge.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brivatix.common.util.LogUtil
import com.brivatix.ui.dialog.BaseCenterDialog
import com.talteren.bridge.activity.TeenagerStartBeforeActivity
import com.talteren.bridge.databinding.BridgeDialogTeenagerShowBinding
import com.talteren.bridge.utils.AppLocalConfig

import app.resources.common.R

class TeenagerShowDialog: BaseCenterDialog() {

    private lateinit var binding: BridgeDialogTeenagerShowBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // binding is assigned here, before onViewCreated reads it; reading this lateinit field any
        // earlier would throw.
        binding = BridgeDialogTeenagerShowBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps are both disabled, so the dialog can only be closed
        // through one of the three buttons.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        binding.msg.text = view.context.getString(R.string.bridge_teenager_info, view.context.getString(
            R.string.app_name))

        binding.enterTeenagerBt.setOnClickListener {
            onEnterClick(it)
        }
        binding.iSeeBt.setOnClickListener {
            onISeeClick(it)
        }
        binding.noRemindBt.setOnClickListener {
            onNoRemindClick(it)
        }
    }

    private fun onEnterClick(v: View) {
        AppLocalConfig.setTeenagerShow(false)
        // context is null once the fragment is detached; the activity launch is then skipped, but
        // the flag is still cleared and the dialog dismissed.
        context?.let {
            TeenagerStartBeforeActivity.launch(it)
        }
        dismissIfShowing()
    }
    private fun onISeeClick(v: View) {
        AppLocalConfig.setTeenagerShow(false)

        dismissIfShowing()

    }
    private fun onNoRemindClick(v: View) {
        AppLocalConfig.setTeenagerShow(false)
        // Only this button stores the no-remind flag; showIfNeeded itself checks only the
        // teenager-show flag.
        AppLocalConfig.setTeenagerNoRemind(true)
        dismissIfShowing()
    }

    /**
     * The flag is read twice, once for the log line and once for the decision to show.
     */
    fun showIfNeeded() {
        LogUtil.log("TeenagerShowDialog",AppLocalConfig.isTeenagerShow().toString())
        if (AppLocalConfig.isTeenagerShow()) {
            showDialog()
        }
    }
}
