package com.lorvedor.module.livestudio.fragment.beauty

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivatix.live.beauty.bean.StickerEntity
import com.gartelor.tree.databinding.FragmentBeautyBinding
import com.lorvedor.module.livestudio.fragment.base.BaseViewBindingFragment

/**
 * The ByteDance panel's sticker list ([BeautyByteDanceAdapter4]). Stand-in for the effect SDK's stickers: it ships
 * none here, so the list holds its one empty slot, chosen.
 */
class BeautyFragment : BaseViewBindingFragment<FragmentBeautyBinding>(FragmentBeautyBinding::class.java) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.rvBeauty.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.rvBeauty.adapter = BeautyByteDanceAdapter4().apply { setList(listOf(StickerEntity(isChecked = true))) }
    }
}
