/*
 * Inflates the luxury weekly-rank layout into this frame and switches it between an expanded
 * state, where the week content and change image show, and a collapsed state that shows only the
 * small image. Callers reach the inner views through dataBinding or withBinding, and they attach
 * the click handlers for both images from outside.
 */
package com.lorvedor.module.livestudio.view.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lorvedor.module.livestudio.databinding.ViewLuxuryRankWeekBinding

class WeekLuxuryRankView : FrameLayout, RankBannerItem {

    private val binding = ViewLuxuryRankWeekBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Not invoked by this class; callers only receive it through withBinding.
     */
    var removeListener: LuxuryRemoveListener? = null

    val dataBinding: ViewLuxuryRankWeekBinding
        get() = binding

    constructor(context: Context) : super(context)

    /**
     * Applies one visibility to the four label texts and their four number views; the week
     * content, the images and their handlers keep their state.
     */
    fun setContentVisibility(visibility: Int) {
        binding.luxuryCurrentNumberText.setVisibility(visibility)
        binding.luxuryFromFirstText.setVisibility(visibility)
        binding.luxuryFromPreviousText.setVisibility(visibility)
        binding.luxuryToNextText.setVisibility(visibility)

        binding.luxuryCurrentNumber.setVisibility(visibility)
        binding.luxuryFromFirst.setVisibility(visibility)
        binding.luxuryFromPrevious.setVisibility(visibility)
        binding.luxuryToNext.setVisibility(visibility)
    }

    /**
     * Passes the binding together with the listener held at call time, which may be null.
     */
    fun withBinding(callback: (binding: ViewLuxuryRankWeekBinding, removeListener: LuxuryRemoveListener?) -> Unit) {
        callback(binding, removeListener)
    }

    override val type: String
        get() = ""

    override fun showWeekContent() {
        binding.luxuryWeekContent.visibility = View.VISIBLE
        binding.luxurySmallImage.visibility = View.GONE
        binding.luxuryChangeImage.visibility = View.VISIBLE
    }

    override fun showSmallImage() {
        binding.luxuryWeekContent.visibility = View.GONE
        binding.luxurySmallImage.visibility = View.VISIBLE
        binding.luxuryChangeImage.visibility = View.GONE
    }

    fun setBigImageClick(click: View.OnClickListener) {
        binding.luxuryChangeImage.setOnClickListener(click)
    }

    fun setSmallImageClick(click: View.OnClickListener) {
        binding.luxurySmallImage.setOnClickListener(click)
    }

    interface LuxuryRemoveListener {
        fun onRemove()
    }
}
