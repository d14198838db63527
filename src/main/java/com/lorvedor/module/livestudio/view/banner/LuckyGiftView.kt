/*
 * Shows a lucky-gift banner page that switches between full content and a small image, and lets
 * its owner edit the inflated layout directly. The two display methods set visibility on the same
 * three binding views in opposite ways.
 */
package com.lorvedor.module.livestudio.view.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.lorvedor.module.livestudio.databinding.ViewLuckyGift2Binding
import com.lorvedor.sdk.viewlibrary.extension.updateVisibility

class LuckyGiftView : FrameLayout, RankBannerItem {

    constructor(context: Context) : super(context) {
        binding = ViewLuckyGift2Binding.inflate(LayoutInflater.from(context), this)
    }


    private val binding: ViewLuckyGift2Binding

    val dataBinding: ViewLuckyGift2Binding
        get() = binding

    /**
     * When hidden, the consecutive-send icon becomes GONE, so it takes up no space.
     */
    fun setConsecutiveSendHidden(hidden: Boolean) {
        binding.ivConsecutiveSend.updateVisibility(if (hidden) View.GONE else View.VISIBLE)
    }

    /**
     * Runs the callback with the binding as its receiver, so callers can set up several layout
     * fields in one block.
     */
    fun applyBinding(callback: ViewLuckyGift2Binding.() -> Unit) {
        binding?.run {
            callback.invoke(this)
        }
    }

    fun resetHotDegree() {
        binding.ivHotDegreeProgress.release();
    }

    /**
     * The content and the change-image button are shown together; showSmallImage is the exact
     * inverse, so only one of the two states is visible at a time.
     */
    override fun showWeekContent() {
        binding.luckyGiftContent.updateVisibility(View.VISIBLE)
        binding.smallImage.updateVisibility(View.GONE)
        binding.changeImage.updateVisibility(View.VISIBLE)
    }

    override fun showSmallImage() {
        binding.luckyGiftContent.updateVisibility(View.GONE)
        binding.smallImage.updateVisibility(View.VISIBLE)
        binding.changeImage.updateVisibility(View.GONE)
    }

    fun setBigImageClick(click: OnClickListener) {
        binding.changeImage.setOnClickListener(click)
    }

    fun setSmallImageClick(click: OnClickListener) {
        binding.smallImage.setOnClickListener(click)
    }

    override val type: String get() {
        return ""
    }
}
