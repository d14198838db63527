/*
 * A bottom dialog that toggles the pusher's beauty filter and hosts the effect panel below the
 * switch. The switch and its state text start from the pusher's current state, and each change is
 * written straight back to the pusher.
 */
package com.lorvedor.module.livestudio.fragment.beauty

import android.os.Bundle
import android.view.View
import com.gartelor.tree.databinding.FragmentBeautyAllBinding
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.activity.BasePusherActivity
import com.lorvedor.module.livestudio.fragment.base.BaseViewBindingDialogFragment

/**
 * The prepare screen's beauty panel (from the bottom): the pusher's beauty switch with its state, and below it the
 * ByteDance effect panel ([ByteDanceFragment]).
 */
class BeautyAllFragment : BaseViewBindingDialogFragment<FragmentBeautyAllBinding>(FragmentBeautyAllBinding::class.java) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the host activity to be a BasePusherActivity.
        val pusher = (activity as BasePusherActivity).getPusherManager()
        mViewBinding.fragmentBeautySwitchToggle.isChecked = pusher.isBeautyEnabled()
        showState(pusher.isBeautyEnabled())
        // The listener is attached after isChecked is set, so setting the initial state does not
        // fire it.
        mViewBinding.fragmentBeautySwitchToggle.setOnCheckedChangeListener { _, on ->
            pusher.setBeautyEnabled(on)
            showState(on)
        }
        // Added only on first creation. After a restore, the child manager brings the panel back
        // itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.fragment_beauty_container, ByteDanceFragment()).commit()
        }
    }

    private fun showState(on: Boolean) {
        mViewBinding.fragmentBeautySwitchState.setText(if (on) R.string.beauty_state_on else R.string.beauty_state_off)
    }
}
