/*
 * Shows a bottom dialog that holds two child lists, guards and fans, and a radio group switches
 * between them. The companion show call packs the anchor name, nick name, avatar and vid into the
 * arguments. onViewCreated reads them back and passes them to both children, while configureWindow
 * sizes the window by screen orientation. The binding is lateinit, so onCreateView must run before
 * onViewCreated.
 */
package com.lorvedor.module.livestudio.fragment.guard.watcher

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.lorvedor.module.livestudio.AnimResources
import com.lorvedor.module.livestudio.LiveStudioIds
import com.lorvedor.module.livestudio.databinding.FragmentAudienceBinding
import com.lorvedor.sdk.viewlibrary.extension.Orientation
import com.lorvedor.sdk.viewlibrary.extension.roundCorners
import com.brivatix.commen.util.DensityUtil2
import com.brivatix.ui.dialog.BaseBottomDialog

class AudienceFragment : BaseBottomDialog() {
    companion object {
        /**
         * Adds the dialog with commitAllowingStateLoss, so it still commits after the host has
         * saved its state, even though such a transaction may be lost if the host is restored.
         */
        fun show(
            fragmentManager: FragmentManager,
            anchorName: String,
            anchorNickName: String,
            anchorAvatar: String,
            vid: String
        ) {
            AudienceFragment().apply {
                arguments = Bundle().apply {
                    putString("key_anchor_name", anchorName)
                    putString("key_anchor_nick_name", anchorNickName)
                    putString("key_anchor_avatar", anchorAvatar)
                    putString("key_vid", vid)
                }
            }.also {
                fragmentManager.beginTransaction().add(it, "AudienceFragment").commitAllowingStateLoss()
            }
        }
    }

    private lateinit var mViewBinding: FragmentAudienceBinding

    override fun configureWindow(window: Window) {
        super.configureWindow(window)
        // With no context, for example when the fragment is detached, the window keeps only what
        // super configured.
        val metrics = context?.resources?.displayMetrics ?: return
        // Portrait: full-width sheet at the bottom; landscape: panel in the bottom-end corner
        if (metrics.widthPixels < metrics.heightPixels) {
            window.apply {
                window.attributes = window.attributes.also {
                    it.width = WindowManager.LayoutParams.MATCH_PARENT
                    it.height = WindowManager.LayoutParams.WRAP_CONTENT
                    it.horizontalMargin = 0F
                    it.dimAmount = 0.0f
                    it.gravity = Gravity.BOTTOM
                    it.windowAnimations = AnimResources.AnimBottom
                }
                window.decorView.setPadding(0, 0, 0, 0)
            }
        } else {
            window.apply {
                window.attributes = window.attributes.also {
                    // In landscape the width becomes the screen height, so the panel is about as
                    // wide as the portrait sheet. For example, a 2400x1080 landscape screen gives
                    // a 1080 px panel at the end edge.
                    it.width = metrics.heightPixels
                    it.height = WindowManager.LayoutParams.MATCH_PARENT
                    it.horizontalMargin = 0F
                    it.dimAmount = 0.0f
                    it.gravity = Gravity.END or Gravity.BOTTOM
                    it.windowAnimations = AnimResources.AnimBottom
                }
                window.decorView.setPadding(0, 0, 0, 0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = FragmentAudienceBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Rounds only the two top corners by 8 dp, converted to pixels for this device's density.
        mViewBinding.root.roundCorners(DensityUtil2.dp2px(view.context, 8F), Orientation.TOP_LEFT_RIGHT)

        // Missing arguments fall back to empty strings, so both child factories always receive
        // non-null values.
        val anchorName = arguments?.getString("key_anchor_name") ?: ""
        val anchorNickName = arguments?.getString("key_anchor_nick_name") ?: ""
        val anchorAvatar = arguments?.getString("key_anchor_avatar") ?: ""
        val vid = arguments?.getString("key_vid") ?: ""
        val audienceGuardFragment = AudienceGuardFragment.newInstance(anchorName, anchorNickName, anchorAvatar, vid)
        // The fans factory takes vid before the avatar, which is the reverse of the guard
        // factory's order.
        val audienceFansFragment = AudienceFansFragment.newInstance(anchorName, anchorNickName, vid, anchorAvatar)
        // The listener only hides and shows the two instances created above, which the transaction
        // below adds. Checked ids other than guard and fans change nothing.
        mViewBinding.radioButton.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == LiveStudioIds.guard) {
                childFragmentManager.beginTransaction()
                    .hide(audienceFansFragment)
                    .show(audienceGuardFragment)
                    .commit()
            } else if (checkedId == LiveStudioIds.fans) {
                childFragmentManager.beginTransaction()
                    .hide(audienceGuardFragment)
                    .show(audienceFansFragment)
                    .commit()
            }
        }
        // Both children go into the same container once, with the guard list visible first.
        // Switching then only toggles visibility, so neither child is recreated.
        childFragmentManager.beginTransaction()
            .add(LiveStudioIds.fragment_layout, audienceFansFragment)
            .add(LiveStudioIds.fragment_layout, audienceGuardFragment)
            .hide(audienceFansFragment)
            .show(audienceGuardFragment)
            .commit()
    }
}
