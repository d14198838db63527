package com.lorvedor.module.livestudio.fragment.beauty

import android.os.Bundle
import android.view.View
import com.gartelor.tree.databinding.FragmentByteDanceBinding
import com.lorvedor.module.livestudio.fragment.base.BaseViewBindingFragment

/** The ByteDance effect panel of the beauty panel: its container holds the sticker list ([BeautyFragment]). */
class ByteDanceFragment : BaseViewBindingFragment<FragmentByteDanceBinding>(FragmentByteDanceBinding::class.java) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(mViewBinding.byteDanceContainer.id, BeautyFragment()).commit()
        }
    }
}
