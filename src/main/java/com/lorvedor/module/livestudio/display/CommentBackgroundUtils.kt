/*
 * Small stylers for level, noble and title badges in comments and entry messages, plus a pager
 * touch tweak. A background is built as a rounded GradientDrawable sized in dp, taken from a
 * drawable found by name through ResourceLookup, or loaded from a URL with Glide.
 */
package com.lorvedor.module.livestudio.display

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 评论、进场消息里的等级背景与图标
 */
object CommentBackgroundUtils {

    /**
     * 按类型给控件设置等级背景: 1 用户等级(文字控件), 0 主播等级, 其他为粉丝团等级(图片控件)。
     * showText 为 false 时用户等级只留背景。
     */
    fun applyBackground(view: View, type: Int, level: Int, showText: Boolean) {
        // The cast must match the type: type 1 given a non-TextView, or type 0 given a
        // non-ImageView, changes nothing.
        when (type) {
            1 -> (view as? TextView)?.let {
                it.setLevelBackground(level)
                if (!showText) it.text = null
            }
            0 -> (view as? ImageView)?.setAnchorLevelIcon(level)
            else -> (view as? ImageView)?.setFanLevelIcon(level)
        }
    }

    /** 等级标签: 背景与等级文字 */
    fun applyExperienceLevel(view: TextView, type: Int, level: Int) {
        applyBackground(view, type, level, true)
    }

    /**
     * 左到右的渐变圆角背景, 颜色如 "#FF6A00"; 无法解析的颜色跳过, 只剩一种颜色时为纯色。
     */
    fun applyGradientBackground(view: View, colors: List<String?>) {
        // Null and unparseable entries are dropped; e.g. ["#FF6A00", null, "bad"] leaves one
        // color.
        val parsed = colors.mapNotNull { c -> c?.let { runCatching { Color.parseColor(it) }.getOrNull() } }
        // With no valid color the view keeps the background it had.
        if (parsed.isEmpty()) return
        // A gradient takes at least two colors, so a single color is doubled, which gives a flat
        // fill.
        val drawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            (if (parsed.size == 1) parsed + parsed else parsed).toIntArray()
        )
        drawable.cornerRadius = view.resources.displayMetrics.density * 12
        view.background = drawable
    }

    /**
     * 称号标签: 称号 titleId 的背景(名为 "bg_user_title_<id>" 的图), 没有时为圆角半透明底, 白字。
     */
    fun applyTitleStyle(textView: TextView, context: Context, view: View, titleId: Int) {
        // getIdentifier gives 0 when no drawable has that name, e.g. when bg_user_title_5 does not
        // exist.
        val res = ResourceLookup.getResourceId(context.resources, context, "bg_user_title_$titleId")
        if (res > 0) {
            view.setBackgroundResource(res)
        } else {
            view.background = GradientDrawable().apply {
                // Black with alpha 0x66, about 40 percent opaque.
                setColor(0x66000000)
                cornerRadius = context.resources.displayMetrics.density * 8
            }
        }
        val pad = (context.resources.displayMetrics.density * 4).toInt()
        // Sets 4 dp left and right and clears any top and bottom padding the view had.
        view.setPadding(pad, 0, pad, 0)
        // The text color goes on textView while the background goes on view; they may be different
        // views.
        textView.setTextColor(Color.WHITE)
    }

    /** 网络图片作为控件背景 */
    fun loadBackgroundImage(view: View, url: String) {
        Glide.with(view).load(url).into(object : CustomViewTarget<View, Drawable>(view) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            // A failed load leaves the current background as it is.
            override fun onLoadFailed(errorDrawable: Drawable?) {
            }

            override fun onResourceCleared(placeholder: Drawable?) {
            }
        })
    }

    /** A page of the pager turns only on a longer swipe, so small moves stay with the room's own views. */
    fun applyPagerTouchSlop(viewPager: ViewPager2) {
        (viewPager.getChildAt(0) as? RecyclerView)?.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
    }

    /** 自定义称号: 称号颜色(ARGB, 无透明度时按不透明)的圆角底, 白字。 */
    fun setTitleColor(textView: TextView, color: Int) {
        textView.background = GradientDrawable().apply {
            // An alpha byte of 0 is read as no alpha: 0x00FF6A00 becomes 0xFFFF6A00, while
            // 0x80FF6A00 stays half transparent.
            setColor(if (color ushr 24 == 0) color or 0xFF000000.toInt() else color)
            cornerRadius = textView.resources.displayMetrics.density * 8
        }
        textView.setTextColor(Color.WHITE)
    }

    /** 贵族图标(ic_vip_info<等级>), 等级 1..maxLevel 之外隐藏。 */
    fun setNobleIcon(imageView: ImageView, maxLevel: Int, level: Int) {
        setNobleImage(imageView, "ic_vip_info", maxLevel, level)
    }

    /** 头像角上的贵族标(ic_vip_head<等级>), 等级 1..maxLevel 之外隐藏。 */
    fun setNobleBadge(imageView: ImageView, maxLevel: Int, level: Int) {
        setNobleImage(imageView, "ic_vip_head", maxLevel, level)
    }

    private fun setNobleImage(imageView: ImageView, prefix: String, maxLevel: Int, level: Int) {
        // Outside 1..maxLevel no lookup is made. E.g. with maxLevel 7, level 3 looks up
        // ic_vip_info3 or ic_vip_head3, and level 8 hides the icon; a missing drawable hides it
        // too.
        val res = if (level in 1..maxLevel) ResourceLookup.getResourceId(imageView.resources, imageView.context, "$prefix$level") else 0
        if (res > 0) {
            imageView.setImageResource(res)
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
    }
}
