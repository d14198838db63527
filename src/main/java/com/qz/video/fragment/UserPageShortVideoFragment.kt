package com.qz.video.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.well.model.R

/**
 * The short videos tab of the user centre for the user given to newInstance; it shows the empty state until its list is built.
 */
class UserPageShortVideoFragment : Fragment() {
    val userId: String? get() = arguments?.getString("extra_user_id")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setText(R.string.empty_no_data_title)
        }

    fun refreshVideos() {}

    companion object {
        fun newInstance(userId: String?): UserPageShortVideoFragment = UserPageShortVideoFragment().apply {
            arguments = Bundle().apply { putString("extra_user_id", userId) }
        }
    }
}
