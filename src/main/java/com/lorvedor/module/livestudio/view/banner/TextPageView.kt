/*
 * A minimal text banner page that meets RankBannerItem with empty display and click methods, so
 * the shared click handlers and mode switches leave it unchanged; only its text and background can
 * be set.
 */
package com.lorvedor.module.livestudio.view.banner

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.DrawableRes

import com.lorvedor.sdk.viewlibrary.databinding.ViewTextPage2Binding

class TextPageView : FrameLayout, RankBannerItem {

    constructor(context: Context) : super(context) {
        binding = ViewTextPage2Binding.inflate(LayoutInflater.from(context), this)
    }

    private val binding: ViewTextPage2Binding


    override fun showWeekContent() {
    }

    override fun showSmallImage() {
    }

    override val type: String get() {
        return ""
    }

    fun setBigImageClick(click: OnClickListener) {
    }

    fun setSmallImageClick(click: OnClickListener) {
    }

    /**
     * Applies the drawable as the text view's background, not as an icon.
     */
    fun setImage(@DrawableRes id: Int) {
        binding.pageText.setBackgroundResource(id)
    }
    fun setText(text : String) {
        binding.pageText.text = text
    }
}
