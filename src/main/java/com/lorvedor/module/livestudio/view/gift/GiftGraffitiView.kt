package com.lorvedor.module.livestudio.view.gift

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lorvedor.module.livestudio.R
import com.qz.video.mvp.view.graffiti.GraffitiPosition
import com.qz.video.mvp.view.graffiti.GraffitiView

/**
 * The graffiti canvas of the gift dialog, with a button that switches back to the gift grid.
 */
class GiftGraffitiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val graffiti: GraffitiView
    private val switchGraffiti: View

    init {
        inflate(context, R.layout.view_gift_graffiti, this)
        // The dialog gives this view the canvas's own id, so the canvas is taken by position.
        graffiti = getChildAt(0) as GraffitiView
        switchGraffiti = findViewById(R.id.tv_switch_graffiti)
    }

    fun getSwitchGraffiti(): View = switchGraffiti

    fun setClickListener(listener: OnClickListener) {
        graffiti.clickListener = listener
    }

    fun clear() = graffiti.resetDrawing()

    fun setGraffitiGift(pic: String, giftId: Int, cost: Int) = graffiti.setSelectPic(pic, giftId, cost)

    fun setCostInfo(cost: Int, costType: Int) = graffiti.setCostWithUnit(cost, costType)

    fun getList(): ArrayList<GraffitiPosition> = graffiti.list

    fun getMin(): Int = graffiti.min

    fun getTotalCost(): Int = graffiti.totalCost

    fun getDrawWidth(): Int = graffiti.drawWidth

    fun getDrawHeight(): Int = graffiti.drawHeight
}
