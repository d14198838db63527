/*
 * Shows a plain text page in a pager, with its text and a drawable background on one TextView; it
 * has no click behavior and an empty type.
 */
package com.qz.video.mvp.view.live_pager

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.well.model.R

/**
 * 文字通用页面
 */
class TextPageView(context: Context) : FrameLayout(context), BasePageView {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_text_page, this)
    }

    /**
     * The drawable becomes the text view's background, not a separate image.
     */
    fun setImage(@DrawableRes resId: Int) {
        findViewById<TextView>(R.id.page_text).setBackgroundResource(resId)
    }

    fun setText(text: String) {
        findViewById<TextView>(R.id.page_text).text = text
    }

    override fun setBigImageClick(onClick: OnClickListener) {
    }

    override fun setSmallImageClick(onClick: OnClickListener) {
    }

    override val type: String get() = ""
}
