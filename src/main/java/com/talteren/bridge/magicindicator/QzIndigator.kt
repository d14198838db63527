package com.talteren.bridge.magicindicator

import android.content.Context
import androidx.core.content.ContextCompat
import com.well.model.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/** The app's tab mark: a short rounded line centred under the selected title. */
class QzIndigator(context: Context) : LinePagerIndicator(context) {
    init {
        val density = context.resources.displayMetrics.density
        mode = MODE_EXACTLY
        lineWidth = 15 * density
        lineHeight = 3 * density
        roundRadius = 1.5f * density
        setColors(ContextCompat.getColor(context, R.color.common2_indicator))
    }
}
