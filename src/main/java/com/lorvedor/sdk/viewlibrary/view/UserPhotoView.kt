/*
 * Shows a user avatar with an optional VIP badge. The inflated binding provides the head image and
 * the badge, init applies the XML attributes (VIP flag, stroke width and color, android:src) to
 * them, and setIsVip and setPhoto update them afterwards.
 */
package com.lorvedor.sdk.viewlibrary.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvedor.sdk.viewlibrary.databinding.ViewUserPhotoBinding
import com.brivatix.common.util.LogUtil
import lib.viewres.values.ids.ColorRes2
import app.res.ids.common.CommentDrawableIds
import lib.viewres.values.ids.StyleableRes
import dev.framework.base.helper.bitmap.ImageLoader

class UserPhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0): ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated and attached during property initialization, before init runs, so init can already
     * reach the child views.
     */
    private val binding: ViewUserPhotoBinding = ViewUserPhotoBinding.inflate(LayoutInflater.from(context), this, true)

    val viewCache = mutableMapOf<Int, View>()
    val namespace = "http://schemas.android.com/apk/res/android"

    var mIsVip = false

    fun setIsVip(isVip: Boolean) {
        mIsVip = isVip
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
        val visible = if (isVip) View.VISIBLE else View.GONE
        binding.viewUserPhotoVip.visibility = visible
    }
    var strokeWidth = 0

    var strokeColor = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.UserPhotoView)
        // Only an integer value of exactly 1 turns the badge on; 0 or any other value leaves it
        // off.
        mIsVip = typedArray.getInt(StyleableRes.UserPhotoView_user_vip, 0) == 1
        strokeWidth = typedArray.getInt(StyleableRes.UserPhotoView_stroke_width, 0)
        strokeColor = typedArray.getColor(StyleableRes.UserPhotoView_stroke_color, resources.getColor(
            ColorRes2.color_white
        ))
        // With null attrs src is null and no image is set here; otherwise a missing android:src
        // yields the default head drawable.
        val src = attrs?.getAttributeIntValue(namespace, "src", CommentDrawableIds.zj_head_n_img)

        src?.apply {
            binding.viewUserPhotoHead.setImageResource(this)
        }
        binding.viewUserPhotoHead.setStrokeWidth(strokeWidth.toFloat())
        binding.viewUserPhotoHead.setStrokeColor(ColorStateList.valueOf(strokeColor))

        setIsVip(mIsVip)

        typedArray.recycle()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtil.log("onDetachedFromWindow", UserPhotoView::class.java.name)
    }

    fun setPhoto(url: String?){
        ImageLoader.loadImage(binding.viewUserPhotoHead, url, CommentDrawableIds.zj_head_n_img)
    }


}
