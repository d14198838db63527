/*
 * Home friends tab: a frame with a fixed ID that holds a MakeFriendsFragment. The child is added
 * only without saved state, because after a restore the child fragment manager puts the earlier
 * one back into that ID.
 */
package com.qz.video.fragment.version_new

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.well.model.R

/**
 * 首页的好友页标签：交友页
 */
class MainFriendFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.main_friend_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.main_friend_container, MakeFriendsFragment()).commit()
        }
    }
}
