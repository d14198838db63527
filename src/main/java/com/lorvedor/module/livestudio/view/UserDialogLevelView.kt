/*
 * Lays three centered TextViews side by side with equal weight and fills them with level text.
 * Each one can get its own click listener, and the fans group one can be hidden.
 */
package com.lorvedor.module.livestudio.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The user card's level row: wealth (VIP) level, anchor level and fans group level.
 */
class UserDialogLevelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val cfLevel = item()
    private val anchorLevel = item()
    private val fansGroupLevel = item()

    init {
        orientation = HORIZONTAL
        // Width 0 with weight 1 splits the row into thirds. When fansGroupLevel is GONE its weight
        // is ignored, and the other two take half each.
        addView(cfLevel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(anchorLevel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(fansGroupLevel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    private fun item() = TextView(context).apply { gravity = Gravity.CENTER }

    fun setLevels(vipLevel: Int, anchor: Int, fansGroup: Int) {
        // Example: setLevels(5, 12, 3) shows 财富等级 Lv.5, 主播等级 Lv.12 and 粉丝团 Lv.3.
        cfLevel.text = "财富等级 Lv.$vipLevel"
        anchorLevel.text = "主播等级 Lv.$anchor"
        fansGroupLevel.text = "粉丝团 Lv.$fansGroup"
    }

    /**
     * This listener goes to anchorLevel, not cfLevel.
     */
    fun setLevelOnClickListener(listener: OnClickListener) {
        anchorLevel.setOnClickListener(listener)
    }

    fun setCfLevelOnClickListener(listener: OnClickListener) {
        cfLevel.setOnClickListener(listener)
    }

    fun setFstLayoutOnClickListener(listener: OnClickListener) {
        fansGroupLevel.setOnClickListener(listener)
    }

    fun setFansGroupVisible(visible: Boolean) {
        fansGroupLevel.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
