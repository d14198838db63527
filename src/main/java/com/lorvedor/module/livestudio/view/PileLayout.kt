/*
 * Shows avatars as a row of overlapping squares, each mWidth pixels wide, with neighbours
 * overlapping by margin pixels. setViews replaces all children with one image per entry. onLayout
 * places the first child rightmost, so later children sit to its left.
 */
package com.lorvedor.module.livestudio.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lorvedor.module.livestudio.LiveStudioDrawables

class PileLayout : ViewGroup {

    var mWidth = 72
    var margin = 25

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            // The step between children is mWidth - margin. With the defaults 72 and 25 and three
            // children, child 0 spans 94..166, child 1 spans 47..119 and child 2 spans 0..72.
            // Children draw in index order, so each left-hand avatar is drawn over the one to its
            // right.
            childAt.layout(
                (mWidth - margin) * (childCount - i - 1),
                0,
                (mWidth - margin) * (childCount - i - 1) + mWidth,
                mWidth
            )
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val childCount = childCount
        val makeMeasureSpec =
            MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY)
        // Width follows mWidth * n - margin * (n - 1), for example 72 * 3 - 25 * 2 = 166, which
        // matches child 0's right edge; height is mWidth.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(mWidth * childCount - margin * (childCount - 1), MeasureSpec.EXACTLY), makeMeasureSpec)
    }

    fun setViews(list: ArrayList<String>) {
        // Clears the previous avatars so repeated calls do not stack.
        removeAllViews()
        val size = list.size
        for (i in 0 until size) {
            val imageView = AppCompatImageView(context)
            imageView.layoutParams = MarginLayoutParams(mWidth, mWidth)
            // The exact string "secret" shows the built-in mystery image. Anything else is loaded
            // as a URL, circle-cropped, with a fallback drawable on error.
            if (list[i] == "secret") {
                imageView.setImageResource(LiveStudioDrawables.ic_mystery_man)
            } else {
                Glide.with(context).load(list[i])
                    .apply(RequestOptions.circleCropTransform())
                    .error(LiveStudioDrawables.somebody)
                    .into(imageView)
            }
            addView(imageView)
        }
    }
}
