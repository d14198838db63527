/*
 * A bottom dialog that reuses the watcher panel's layout: a tab group over one container holding
 * the guard list and the fans page as child fragments. The anchor's name, nickname, avatar and vid
 * come from the arguments set by show, or from FansGroupUtils for the room on now. Switching tabs
 * hides one child and shows the other. The guard list reports its guards back so the guard tab can
 * show their count.
 */
package com.lorvedor.module.livestudio.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RadioButton
import androidx.fragment.app.FragmentManager
import com.lorvedor.module.livestudio.AnimResources
import com.lorvedor.module.livestudio.LiveStudioIds
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.databinding.FragmentAudienceBinding
import com.lorvedor.module.livestudio.fragment.guard.anchor.AnchorGuardListFragment
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.lorvedor.sdk.viewlibrary.extension.Orientation
import com.lorvedor.sdk.viewlibrary.extension.roundCorners
import com.brivatix.commen.util.DensityUtil2
import com.brivatix.ui.dialog.BaseBottomDialog

/**
 * The anchor's own guard and fans panel: a bottom dialog with the anchor's guards (managed from here) and fans group,
 * switched by the same two tabs as the watcher's panel (AudienceFragment); the guard tab tells how many guards there are.
 */
class AnchorFragment : BaseBottomDialog() {
    companion object {
        /**
         * Builds the panel with its arguments and adds it to fragmentManager under the tag
         * AnchorFragment.
         */
        fun show(fragmentManager: FragmentManager, name: String, nickname: String, logourl: String, vid: String) {
            AnchorFragment().apply {
                arguments = Bundle().apply {
                    putString("key_anchor_name", name)
                    putString("key_anchor_nick_name", nickname)
                    putString("key_anchor_avatar", logourl)
                    putString("key_vid", vid)
                }
            }.also {
                // commitAllowingStateLoss does not throw when the host has already saved its
                // state; an add made then is not part of that saved state.
                fragmentManager.beginTransaction().add(it, "AnchorFragment").commitAllowingStateLoss()
            }
        }
    }

    private lateinit var mViewBinding: FragmentAudienceBinding

    override fun configureWindow(window: Window) {
        super.configureWindow(window)
        window.attributes = window.attributes.also {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            // No dimming, so the room behind stays fully visible.
            it.dimAmount = 0.0f
            it.gravity = Gravity.BOTTOM
            it.windowAnimations = AnimResources.AnimBottom
        }
        // Clears the decor view's padding so the panel reaches both screen edges and the bottom.
        window.decorView.setPadding(0, 0, 0, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = FragmentAudienceBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top corners are rounded, by 8 dp, since the panel sits on the bottom edge.
        mViewBinding.root.roundCorners(DensityUtil2.dp2px(view.context, 8F), Orientation.TOP_LEFT_RIGHT)
        // Opened without arguments, it is the anchor's panel of the room on now
        val anchorName = arguments?.getString("key_anchor_name") ?: FansGroupUtils.getAnchorName() ?: ""
        // The nickname has no fallback and is empty when not passed.
        val anchorNickName = arguments?.getString("key_anchor_nick_name") ?: ""
        val anchorAvatar = arguments?.getString("key_anchor_avatar") ?: FansGroupUtils.getAnchorHeadImage() ?: ""
        val vid = arguments?.getString("key_vid") ?: FansGroupUtils.getVid()
        val guardTab = mViewBinding.radioButton.findViewById<RadioButton>(LiveStudioIds.guard)
        // The list may report after the panel is gone; isAdded guards getString, which needs an
        // attached context. E.g. 3 guards make the tab read the guard label with 3.
        val guardFragment = AnchorGuardListFragment.newInstance(anchorName) { guards ->
            if (isAdded) guardTab.text = getString(R.string.anchor_guard_count, getString(R.string.gift_guard), guards.size)
        }
        val fansFragment = AnchorFansFragment.newInstance(anchorName, anchorNickName, anchorAvatar, vid)
        mViewBinding.radioButton.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == LiveStudioIds.guard) {
                // Guard tab: the guard list was added at start, so only hide and show are needed.
                childFragmentManager.beginTransaction().hide(fansFragment).show(guardFragment).commit()
            } else if (checkedId == LiveStudioIds.fans) {
                // Fans tab: the first time, the fans page is added to the container, and after
                // that it is shown again, so its state survives switching.
                childFragmentManager.beginTransaction().hide(guardFragment)
                    .apply { if (fansFragment.isAdded) show(fansFragment) else add(LiveStudioIds.fragment_layout, fansFragment) }
                    .commit()
            }
        }
        // The guards first; the fans page is added when first shown (its pull, started hidden, would run unmeasured)
        // and then toggled
        childFragmentManager.beginTransaction().add(LiveStudioIds.fragment_layout, guardFragment).commit()
    }
}
