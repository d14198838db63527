/*
 * Hosts a graffiti gift panel built around a GraffitiDrawView, showing how many points are drawn
 * and what they cost in a tip line. The draw view reports each change through setOnPointsChanged,
 * which replaces list and recomputes totalCost. The revoke button trims the same list from its end
 * and asks the draw view to redraw. Delete and resetDrawing clear the canvas and restore the
 * minimum-count tip. Callers should call setDrawLimits and setCostWithUnit before drawing starts,
 * so the limits, per-point granularity and currency word are set.
 */
package com.qz.video.mvp.view.graffiti

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qz.video.utils.rx.ViewClicks
import com.well.model.R
import lib.core.common.text.HtmlUtils

class GraffitiView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    /**
     * Sum of cost over every point in list; rebuilt from zero on each points change and lowered
     * point by point on revoke.
     */
    var totalCost: Int = 0
    var cost: Int = 0
    /**
     * Currency word placed after totalCost in the tip; setCostWithUnit switches it between the
     * coin and diamond strings.
     */
    var costString: String = resources.getString(R.string.default_coin_amount_get)
    var clickListener: OnClickListener? = null

    var list: ArrayList<GraffitiPosition> = ArrayList()
    /**
     * min appears only in the minimum-draw tip; max is handed to the draw view as its point limit.
     */
    var min: Int = 10
    var max: Int = 100

    init {
        val tipAlready = context.resources.getString(R.string.already_drawn)
        val tipDraw = context.resources.getString(R.string.need_to_spend)
        isClickable = true
        inflate(context, R.layout.view_graffiti_gift, this)
        ViewClicks.clicks(findViewById<ImageView>(R.id.graffiti_delete)).subscribe {
            resetDrawing()
        }

        findViewById<ImageView>(R.id.graffiti_revoke).setOnClickListener {
            if (list.size > 0) {
                // Undo the last stroke: drop every trailing point that shares its draw id
                val id = list[list.size - 1].drawId
                var index = list.size - 1
                // Walking backwards stops at the first point of another stroke or below index 0;
                // for example, draw ids [1,1,2,2,2] lose their last three points and keep two.
                while (index > -1 && id == list[index].drawId) {
                    totalCost -= list[index].cost
                    list.removeAt(index)
                    index--
                }

                val graffitiDraw = findViewById<GraffitiDrawView>(R.id.graffitiDrawView)
                graffitiDraw.invalidate()

                // With ten or more points left, the tip shows the count and cost; with fewer, it
                // shows the minimum prompt built from min.
                if (list.size >= 10) {
                    findViewById<TextView>(R.id.ivIcon).visibility = GONE
                    findViewById<TextView>(R.id.tvTip).text = HtmlUtils.fromHtml(
                        tipAlready +
                                "<font color='#FF5382'>" + list.size + "</font>" +
                                tipDraw +
                                "<font color='#FF5382'>" + totalCost + "</font>" +
                                costString
                    )
                } else {
                    findViewById<TextView>(R.id.ivIcon).visibility = VISIBLE
                    findViewById<TextView>(R.id.tvTip).text = context.getString(
                        R.string.draw_at_least_10_to_send, min
                    )
                }

                // The buttons are disabled only once nothing remains; the points callback enables
                // them again.
                if (list.size == 0) {
                    findViewById<ImageView>(R.id.graffiti_delete).isEnabled = false
                    findViewById<ImageView>(R.id.graffiti_revoke).isEnabled = false
                }
            }
        }

        findViewById<ImageView>(R.id.graffiti_close).setOnClickListener {
            // Close is passed to the outside listener; with none set, the tap does nothing.
            if (clickListener != null)
                clickListener?.onClick(it)
        }

        val graffitiDraw = findViewById<GraffitiDrawView>(R.id.graffitiDrawView)
        // Each report replaces list and sums the costs again; for example, three points costing 2
        // each give totalCost 6.
        graffitiDraw.setOnPointsChanged {
            list = it
            totalCost = 0
            for (item in it) {
                totalCost += item.cost
            }
            val count = it.size
            if (list.isNotEmpty()) {
                findViewById<ImageView>(R.id.graffiti_delete).isEnabled = true
                findViewById<ImageView>(R.id.graffiti_revoke).isEnabled = true

                if (count >= 10) {
                    findViewById<TextView>(R.id.ivIcon).visibility = GONE
                    findViewById<TextView>(R.id.tvTip).text = HtmlUtils.fromHtml(
                        tipAlready +
                                "<font color='#FF5382'>" + count + "</font>" +
                                tipDraw +
                                "<font color='#FF5382'>" + totalCost + "</font>" +
                                costString
                    )
                }
            } else {
                findViewById<ImageView>(R.id.graffiti_delete).isEnabled = false
                findViewById<ImageView>(R.id.graffiti_revoke).isEnabled = false
            }

        }

    }

    /**
     * Resets only the canvas and the tip; this method itself does not touch list, totalCost or the
     * button states.
     */
    fun resetDrawing() {
        val graffitiDraw = findViewById<GraffitiDrawView>(R.id.graffitiDrawView)
        graffitiDraw.clearDrawing()
        findViewById<TextView>(R.id.ivIcon).visibility = VISIBLE
        findViewById<TextView>(R.id.tvTip).text =
            context.getString(R.string.draw_at_least_10_to_send, min)
    }

    fun setSelectPic(selectPic: String, drawSize: Int, index: Int) {
        findViewById<GraffitiDrawView>(R.id.graffitiDrawView).setSelectPic(selectPic, drawSize, index)
    }

    /**
     * Puts min into the tip and gives the draw view max as its limit and perCost as its
     * granularity.
     */
    fun setDrawLimits(min: Int, max: Int, perCost: Int) {
        this.max = max
        this.min = min
        findViewById<TextView>(R.id.tvTip).text = context.getString(R.string.draw_at_least_10_to_send, min)
        findViewById<GraffitiDrawView>(R.id.graffitiDrawView).setMaxCount(max)
        findViewById<GraffitiDrawView>(R.id.graffitiDrawView).setGranularity(perCost)
    }

    /**
     * unit 1 selects the coin word and any other value, such as 0 or 2, selects diamonds.
     */
    fun setCostWithUnit(cost: Int, unit: Int) {
        this.cost = cost
        costString = if (unit != 1) {
            resources.getString(R.string.diamonds)
        } else {
            resources.getString(R.string.default_coin_amount_get)
        }
    }

    /**
     * Both height properties read the same draw view height, which is 0 until layout has run.
     */
    val graffitiDrawViewHeight: Int
        get() = findViewById<GraffitiDrawView>(R.id.graffitiDrawView).height

    val drawHeight: Int
        get() = findViewById<GraffitiDrawView>(R.id.graffitiDrawView).height

    val drawWidth: Int
        get() = findViewById<GraffitiDrawView>(R.id.graffitiDrawView).width
}
