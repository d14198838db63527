/*
 * Binds one package gift into a grid cell. It picks the main icon, fills in the count and name,
 * styles the cell as selected or unselected, and sets a corner badge by gift type. Every branch
 * writes the icon, the background, both text colours and the badge visibility, so a reused view
 * shows nothing left over from its previous gift.
 */
package com.lorvedor.module.livestudio.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.lorvedor.module.livestudio.DrawableRes2
import com.lorvedor.module.livestudio.LiveStudioDrawables
import com.lorvedor.module.livestudio.LiveStudioStrings
import com.lorvedor.module.livestudio.databinding.ViewPackageItemBinding
import com.lorvedor.sdk.viewlibrary.extension.loadDrawable
import com.talteren.network.bean.PackageGift

class PackageItemView(context: Context, attrs: AttributeSet?) :
    GiftItemBaseView(context, attrs) {

    private val binding =
        ViewPackageItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindPackageGift(packageGift: PackageGift) {
        // Types 2 and 4 use built-in drawables instead of icon_url. Every other type, including
        // unknown ones, loads icon_url through Glide.
        when (packageGift.type) {
            2 -> {
                binding.giftIv.loadDrawable(DrawableRes2.icon_lianghao)
            }

            4 -> {
                binding.giftIv.loadDrawable(DrawableRes2.icon_renzheng)
            }

            else -> {
                Glide.with(binding.giftIv).load(packageGift.icon_url).into(binding.giftIv)
            }
        }
        // The count goes through the many_count format string, with number as its argument.
        binding.giftPrice.text = String.format(context.getString(LiveStudioStrings.many_count), packageGift.number)
        binding.giftName.text = packageGift.tool_name
        // A selected cell gets the stroke background, the highlight colour on both labels and the
        // inherited selection animation. An unselected cell drops the background and uses the
        // plain text colour.
        when (packageGift.check) {
            true -> {
                binding.ivBg.setBackgroundResource(DrawableRes2.shape_stroke_f394ff_4dp)
                binding.giftPrice.setTextColor(Color.parseColor("#F394FF"))
                binding.giftName.setTextColor(Color.parseColor("#F394FF"))
                playSelectedAnimation(this)
            }

            false -> {
                binding.ivBg.background = null
                binding.giftPrice.setTextColor(Color.parseColor("#FFFFFF"))
                binding.giftName.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }
        // The badge is keyed on the same type field. So type 2 gets both its built-in icon and a
        // badge, while type 4 gets its icon but no badge.
        when (packageGift.type) {
            1 -> {
                binding.giftSelectedIv.setImageResource(LiveStudioDrawables.icon_mark_gift)
                binding.giftSelectedIv.visibility = VISIBLE
            }
            2 -> {
                binding.giftSelectedIv.setImageResource(LiveStudioDrawables.ic_lianghao_icon)
                binding.giftSelectedIv.visibility = VISIBLE
            }
            3 -> {
                binding.giftSelectedIv.setImageResource(LiveStudioDrawables.icon_mark_car)
                binding.giftSelectedIv.visibility = VISIBLE
            }
            5 -> {
                binding.giftSelectedIv.setImageResource(LiveStudioDrawables.ic_wating_coupon)
                binding.giftSelectedIv.visibility = VISIBLE
            }
            7 -> {
                binding.giftSelectedIv.setImageResource(LiveStudioDrawables.icon_mark_fragment)
                binding.giftSelectedIv.visibility = VISIBLE
            }
            else -> {
                // INVISIBLE rather than GONE keeps the badge's space, so the cell layout does not
                // shift between types.
                binding.giftSelectedIv.visibility = View.INVISIBLE
            }
        }
    }
}
