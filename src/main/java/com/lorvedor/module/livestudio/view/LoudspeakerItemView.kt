/*
 * Builds a loudspeaker row from an optional placeholder icon, a nickname label and marquee text,
 * and applies the background and placeholder from XML attributes once at construction. The
 * marquee's animator is captured up front and exposed, so callers can start it and check whether
 * it is still running.
 */
package com.lorvedor.module.livestudio.view

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvedor.module.livestudio.LiveStudioAttrs
import com.lorvedor.module.livestudio.databinding.ViewLoudspeakerItemBinding

class LoudspeakerItemView(context: Context,attrs: AttributeSet?):ConstraintLayout(context,attrs){
    constructor(context: Context):this(context,null)
    private val binding = ViewLoudspeakerItemBinding.inflate(LayoutInflater.from(context),this)
    /**
     * Read once after inflation; getMTranslatorAnimator and isMarqueeRunning both refer to this
     * instance.
     */
    private val marqueeAnimator = binding.marqueeTextView.mTranslateAnimator

    init {
        applyAttributes(context,attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs,LiveStudioAttrs.LoudspeakerItemView)

        // Without the attribute, the view keeps whatever background it already had.
        val backgroundResourceId = a.getDrawable(LiveStudioAttrs.LoudspeakerItemView_loudspeaker_background_resource)
        if (null != backgroundResourceId){
            background = backgroundResourceId
        }

        val placeholder = a.getDrawable(LiveStudioAttrs.LoudspeakerItemView_loudspeaker_placeholder)
        // The placeholder is shown only when the attribute supplies a drawable. A null drawable is
        // still set, which clears the image.
        if(placeholder == null){binding.ivLoudspeakerPlaceholder.visibility = GONE}
        else{binding.ivLoudspeakerPlaceholder.visibility = VISIBLE}
        binding.ivLoudspeakerPlaceholder.setImageDrawable(placeholder)

        // Recycled after reading, as TypedArray requires.
        a.recycle()
    }

    fun setIvLoudspeakerPlaceholder(visibility :Int){
        binding.ivLoudspeakerPlaceholder.visibility = visibility
    }

    fun setTvNickName(nickname :String){
        // Appends a colon, so "abc" shows as "abc:".
        binding.tvLoudspeakerNickname.text = "$nickname:"
    }

    fun setContentText(text: CharSequence){
        binding.marqueeTextView.text = text
    }

    fun getMTranslatorAnimator(): AnimatorSet{
        return marqueeAnimator
    }

    fun isMarqueeRunning(): Boolean {
        return marqueeAnimator.isRunning
    }

}
