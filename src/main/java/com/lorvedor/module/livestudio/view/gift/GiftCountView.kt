package com.lorvedor.module.livestudio.view.gift

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows how many to send or use, from 1 to the cap.
 */
class GiftCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private var count = 1
    private var maxCount = 1

    init {
        text = count.toString()
    }

    fun getCurrentCount(): Int = count

    fun setCount(count: Int) {
        this.count = count.coerceIn(1, maxCount.coerceAtLeast(1))
        text = this.count.toString()
    }

    /**
     * Lowers the count when it is above the new cap.
     */
    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
        setCount(count)
    }
}
