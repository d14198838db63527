package com.qz.video.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qz.video.activity_new.activity.userInfo.PulishDynamicActivity
import com.well.model.R

/**
 * The posts tab of the user centre for the user given to newInstance; it shows the empty state
 * until its list is built.
 */
class UserPageDynamicFragment : Fragment() {
    val userId: String? get() = arguments?.getString("extra_user_id")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setText(R.string.empty_no_data_title)
        }

    /** Opens the editor of a new post. */
    fun publishDynamic() {
        startActivity(Intent(requireContext(), PulishDynamicActivity::class.java))
    }

    companion object {
        fun newInstance(userId: String?): UserPageDynamicFragment = UserPageDynamicFragment().apply {
            arguments = Bundle().apply { putString("extra_user_id", userId) }
        }
    }
}
