/*
 * Inflates the weekly-rank layout into this frame and switches it between an expanded state, where
 * the week content and change image show, and a collapsed state with only the small image.
 * Visibility changes go through the setViewVisibility extension. Callers reach the inner views
 * through dataBinding or withBinding and set both image click handlers themselves.
 */
package com.lorvedor.module.livestudio.view.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lorvedor.module.livestudio.databinding.ViewRankWeek2Binding
import com.lorvedor.sdk.viewlibrary.extension.setViewVisibility

class WeekRankView : FrameLayout, RankBannerItem {

    private val binding = ViewRankWeek2Binding.inflate(LayoutInflater.from(context), this)
    /**
     * Never invoked here; callers only receive it through withBinding.
     */
    var removeWeekListener: WeekRemoveListener? = null

    val dataBinding: ViewRankWeek2Binding
        get() = binding

    constructor(context: Context) : super(context)

    /**
     * Sets the same visibility on the four caption texts and the four numbers they label; the
     * content container and the images are left as they are.
     */
    fun setContentVisibility(visibility: Int) {
        binding.currentNumberText.setViewVisibility(visibility)
        binding.fromFirstText.setViewVisibility(visibility)
        binding.fromPreviousText.setViewVisibility(visibility)
        binding.toNextText.setViewVisibility(visibility)

        binding.currentNumber.setViewVisibility(visibility)
        binding.fromFirst.setViewVisibility(visibility)
        binding.fromPrevious.setViewVisibility(visibility)
        binding.toNext.setViewVisibility(visibility)
    }

    /**
     * Hands the callback the binding plus the listener as it is at call time, possibly null.
     */
    fun withBinding(callback: (binding: ViewRankWeek2Binding, removeWeekListener: WeekRemoveListener?) -> Unit) {
        callback(binding, removeWeekListener)
    }

    override val type: String
        get() = ""

    override fun showWeekContent() {
        binding.weekContent.setViewVisibility(View.VISIBLE)
        binding.smallImage.setViewVisibility(View.GONE)
        binding.changeImage.setViewVisibility(View.VISIBLE)
    }

    override fun showSmallImage() {
        binding.weekContent.setViewVisibility(View.GONE)
        binding.smallImage.setViewVisibility(View.VISIBLE)
        binding.changeImage.setViewVisibility(View.GONE)
    }

    fun setBigImageClick(click: View.OnClickListener) {
        binding.changeImage.setOnClickListener(click)
    }

    fun setSmallImageClick(click: View.OnClickListener) {
        binding.smallImage.setOnClickListener(click)
    }

    interface WeekRemoveListener {
        fun onRemove()
    }
}
