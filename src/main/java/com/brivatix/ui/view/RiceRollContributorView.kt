/*
 * Lays out three equal-width slots in a row, aligned to the bottom. Each slot holds a round avatar
 * inside a larger frame image, with a one-line nickname below. setContributor fills one slot and
 * stores its name and stealth flag there. A tap on the slot passes those two values to the
 * listener set through setOnContributorClickListener.
 */
package com.brivatix.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide

/** The top three contributors side by side: avatar in its frame over the nickname; tap opens one. */
class RiceRollContributorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnContributorClickListener {
        fun onContributorClick(name: String?, isStealth: Boolean)
    }

    /**
     * Keeps a slot's views together with the data its click reports.
     */
    private class Slot(val root: LinearLayout, val avatar: ImageView, val frame: ImageView, val nickname: TextView) {
        var name: String? = null
        var stealth = false
    }

    private var listener: OnContributorClickListener? = null
    private val slots = List(3) { createSlot() }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.BOTTOM
        // A width of 0 with weight 1 splits the row into three equal parts.
        slots.forEach { addView(it.root, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }

    private fun createSlot(): Slot {
        val size = (56 * resources.displayMetrics.density).toInt()
        val avatar = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val frame = ImageView(context)
        val box = FrameLayout(context).apply {
            // The avatar is three quarters of the frame's size and centered: a 56 dp frame holds a
            // 42 dp avatar, leaving a border for the frame image.
            addView(avatar, FrameLayout.LayoutParams(size * 3 / 4, size * 3 / 4, Gravity.CENTER))
            addView(frame, FrameLayout.LayoutParams(size, size))
        }
        val nickname = TextView(context).apply { gravity = Gravity.CENTER; maxLines = 1 }
        val root = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(box, LayoutParams(size, size))
            addView(nickname)
        }
        val slot = Slot(root, avatar, frame, nickname)
        // Reads slot.name when the tap happens, so the listener gets the latest setContributor
        // values. A slot whose name is null reports nothing.
        root.setOnClickListener { if (slot.name != null) listener?.onContributorClick(slot.name, slot.stealth) }
        return slot
    }

    /** Fills place [index] (0 to 2); a stealthy contributor is still shown as given. */
    fun setContributor(index: Int, name: String?, logoUrl: String?, nickname: String?, frame: Drawable?, isStealth: Boolean) {
        // An index outside 0 to 2 is ignored.
        val slot = slots.getOrNull(index) ?: return
        slot.name = name
        slot.stealth = isStealth
        slot.nickname.text = nickname
        slot.frame.setImageDrawable(frame)
        // circleCrop makes the loaded avatar round.
        Glide.with(this).load(logoUrl).circleCrop().into(slot.avatar)
    }

    fun setOnContributorClickListener(listener: OnContributorClickListener?) {
        this.listener = listener
    }
}
