/*
 * Banner showing that a user is live. show fills the name line, loads the avatar into both the
 * head image and livingBg, and starts livingBg. hide only sets the view to GONE, and leaving the
 * window stops livingBg. All three constructors do the same setup: they inflate the layout into
 * this view and load the ic_attention_living drawable into livingGif.
 */
package com.lorvedor.module.livestudio.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvedor.module.livestudio.DrawableRes2
import com.lorvedor.module.livestudio.databinding.ViewChatLivingUserBinding
import dev.framework.base.helper.bitmap.ImageLoader

class ChatLivingUserView : ConstraintLayout {
    private val binding: ViewChatLivingUserBinding

    constructor(context: Context) : super(context) {
        binding = ViewChatLivingUserBinding.inflate(LayoutInflater.from(context), this)
        ImageLoader.loadDrawable(binding.livingGif, DrawableRes2.ic_attention_living)

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewChatLivingUserBinding.inflate(LayoutInflater.from(context), this)
        ImageLoader.loadDrawable(binding.livingGif, DrawableRes2.ic_attention_living)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        binding = ViewChatLivingUserBinding.inflate(LayoutInflater.from(context), this)
        ImageLoader.loadDrawable(binding.livingGif, DrawableRes2.ic_attention_living)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // livingBg is stopped whenever the view leaves the window; hide alone does not stop it.
        binding.livingBg.stop()
    }

    fun setGoOnClickListener(onClickListener: OnClickListener) {
        binding.goBt.setOnClickListener(onClickListener)
    }

    fun hide() {

        visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    fun show(name: String?, head: String?) {

        visibility = View.VISIBLE
        // A null name yields just the suffix text.
        binding.nameTv.text = "${name.orEmpty()}正在直播中"
        if (head != null) {
            ImageLoader.loadImage(binding.livingHead, head)
            binding.livingBg.setImageUrl(head)
        }
        // Started even when head is null, in which case livingBg keeps any image URL set earlier.
        binding.livingBg.start()
    }
}
