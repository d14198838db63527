/*
 * Builds the prompt in code: a white padded column with a centered tip above a row of two buttons,
 * cancel and go. Cancel only closes the dialog. Go closes it and then starts
 * CenterUserInfoActivity with the context taken when the view was made.
 */
package com.qz.video.dialog

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.brivatix.ui.dialog.BaseCenterDialog
import com.qz.video.activity.CenterUserInfoActivity
import com.well.model.R

/**
 * Asks the user to complete their profile, and opens the profile editor if they agree.
 */
class FillUserInformationDialog(fragmentManager: FragmentManager? = null) : BaseCenterDialog(fragmentManager) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16 dp converted to pixels, for example 48 at density 3.0. It pads the column and the top
        // and bottom of the tip.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
        }
        root.addView(TextView(context).apply {
            setText(R.string.fill_user_info_tip)
            gravity = Gravity.CENTER
            setPadding(0, padding, 0, padding)
        })
        val buttons = LinearLayout(context)
        buttons.addView(TextView(context).apply {
            setText(R.string.cancel)
            gravity = Gravity.CENTER
            setOnClickListener { dismiss() }
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(TextView(context).apply {
            setText(R.string.fill_user_info_go)
            gravity = Gravity.CENTER
            setOnClickListener {
                // The dialog closes before the profile screen opens.
                dismiss()
                startActivity(Intent(context, CenterUserInfoActivity::class.java))
            }
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(buttons)
        return root
    }
}
