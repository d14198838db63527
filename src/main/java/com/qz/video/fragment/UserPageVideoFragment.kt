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
 * The videos tab of the user centre for the user given to newInstance; it shows the empty state until its list is built.
 */
class UserPageVideoFragment : Fragment() {
    val userId: String? get() = arguments?.getString("extra_user_id")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setText(R.string.empty_no_data_title)
        }

    /** The price of the user's videos changed. */
    fun onVideoPriceChanged() {}

    companion object {
        fun newInstance(userId: String?): UserPageVideoFragment = UserPageVideoFragment().apply {
            arguments = Bundle().apply { putString("extra_user_id", userId) }
        }
    }
}
