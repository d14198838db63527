/*
 * Shows the wish sheet as a dialog. Its arguments carry the anchor and started flags and the
 * WishInfo. On first creation it puts the wish detail into the container with only the WishInfo,
 * and onStart pins the window to the bottom at full width with content height.
 */
package com.lorvedor.module.livestudio.fragment.wish

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lorvedor.module.livestudio.R
import com.talteren.network.bean.studio.WishInfo

/**
 * 心愿底部弹窗: 心愿详情放在 nestFragmentContainer 里, 助力榜从详情压栈到同一容器。
 */
class WishDialogContainer : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(isAnchor: Boolean, wishStarted: Boolean, info: WishInfo?): WishDialogContainer {
            return WishDialogContainer().apply {
                arguments = Bundle().apply {
                    // These keys are plain strings; onViewCreated reads "key_gift_model" by the
                    // same literal, so a rename must change both places.
                    putBoolean("key_is_anchor", isAnchor)
                    putBoolean("key_wish_started", wishStarted)
                    putParcelable("key_gift_model", info)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_wish_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation: after a restore, the child fragment manager brings the detail
        // back itself, and adding it again would stack a second detail in the container.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.nestFragmentContainer, GiftWishDetailFragment.newInstance(arguments?.getParcelable("key_gift_model")))
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, and setting it here replaces the dialog's default
        // centered, narrower layout; without a dialog nothing is changed.
        dialog?.window?.run {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
