/*
 * Decides at show time whether the agreement is needed, and a stored agreed flag skips the dialog
 * and runs onAgree at once. Otherwise the dialog shows, not cancelable, with the configured or
 * default text. Agree stores the flag, dismisses and runs onAgree. Disagree dismisses and runs
 * onDisagree without storing anything, so the dialog returns on the next start.
 */
package com.talteren.bridge.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.brivatix.ui.dialog.BaseCenterDialog
import com.talteren.bridge.utils.SharedPreferencesInitializer
import com.well.model.R

/**
 * The user agreement at the first start. Once agreed, later starts go on at once without it.
 */
class SplashDialog(
    fragmentManager: FragmentManager,
    private val onAgree: () -> Unit,
    private val onDisagree: () -> Unit
) : BaseCenterDialog(fragmentManager) {

    override fun showDialog() {
        if (SharedPreferencesInitializer().getBoolean(KEY_AGREED, false)) {
            onAgree()
            return
        }
        // Set before showing so back and outside taps cannot close it, and the user must pick
        // agree or disagree.
        isCancelable = false
        super.showDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text comes from the app init config (welcomeDesc); until it has come, the default.
        val content = SharedPreferencesInitializer().getString(KEY_CONTENT, null)
        // An empty stored string falls back to the default text just as a null one does.
        view.findViewById<TextView>(R.id.splash_dialog_content_tv).text =
            if (content.isNullOrEmpty()) getString(R.string.splash_dialog_default_content) else content
        view.findViewById<View>(R.id.splash_dialog_agree_tv).setOnClickListener {
            // Stored before the callbacks, so a later showDialog goes straight to onAgree.
            SharedPreferencesInitializer().edit().putBoolean(KEY_AGREED, true).apply()
            dismiss()
            onAgree()
        }
        view.findViewById<View>(R.id.splash_dialog_disagree_tv).setOnClickListener {
            dismiss()
            onDisagree()
        }
    }

    companion object {
        private const val KEY_AGREED = "KEY_SPLASH_AGREEMENT_AGREED"
        private const val KEY_CONTENT = "KEY_USER_PROTOCOL_CONTENT"
    }
}
