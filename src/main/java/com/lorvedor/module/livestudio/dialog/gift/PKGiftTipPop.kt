/*
 * A ConstraintLayout that inflates its tip layout into itself and fills it from a gift entity: the
 * picture through ImageLoader, plus the name, cost and description text.
 */
package com.lorvedor.module.livestudio.dialog.gift

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvedor.module.livestudio.databinding.PopPkGiftTipBinding
import com.brivatix.resources.room.entities.DBResourcesGiftEntity

import dev.framework.base.helper.bitmap.ImageLoader

class PKGiftTipPop(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: PopPkGiftTipBinding = PopPkGiftTipBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A null argument leaves the previous contents in place, and pic must be non-null or the !!
     * throws. Layout is requested again after the text changes so that the new description height
     * is measured.
     */
    fun setData(data: DBResourcesGiftEntity?) {
        if (data == null) {
            return
        }
        ImageLoader.loadImage(binding.ivGiftPic, data.pic!!)
        binding.tvGiftName.text = data.name
        binding.tvGiftCost.text = "${data.cost}"
        binding.tvGiftDesc.text = data.description
        binding.tvGiftDesc.requestLayout()
        binding.root.requestLayout()
    }
}
