/*
 * Binds recharge options into selectable cards: convert styles each row by comparing its adapter
 * position with selectedPosition, shows the first-top-up badge, and prints the coin count and a
 * price converted from fen to yuan. Selection, scale and award list are set from outside, and the
 * two setters that call notifyDataSetChanged rebind every row.
 */
package com.talteren.bridge.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talteren.bridge.R
import com.talteren.network.bean.RechargeInfo
import com.talteren.network.bean.pay.CashInOptionEntity
import com.qz.video.adapter_new.MyBaseQuickAdapter
import java.math.BigDecimal
import java.math.RoundingMode

class CashInAdapter : MyBaseQuickAdapter<CashInOptionEntity, BaseViewHolder>(R.layout.item_cash_in, ArrayList()) {

    /**
     * Starts at 0, so the first row is drawn selected before anyone picks one; no check is made
     * against the item count.
     */
    var selectedPosition = 0
        private set

    /** The pay mode's coins per yuan; 0 until its options arrive. */
    var baseScale = 0f
        private set

    /** The first-recharge awards, by the option they come with. */
    private var rechargeInfos: List<RechargeInfo>? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateBaseScale(scale: Float) {
        baseScale = scale
        notifyDataSetChanged()
    }

    fun updateRechargeInfoList(list: List<RechargeInfo>?) {
        // Only stores the list for rechargeInfoList(); unlike the other setters it does not rebind
        // any rows.
        rechargeInfos = list
    }

    fun rechargeInfoList(): List<RechargeInfo>? = rechargeInfos

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(pos: Int) {
        selectedPosition = pos
        // Rebinding every row is what clears the old selection's styling as well as drawing the
        // new one.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CashInOptionEntity) {
        super.convert(holder, item)
        if (selectedPosition == holder.adapterPosition) {
            holder.getView<View>(R.id.item_view).setBackgroundResource(R.drawable.cash_in_select)
            holder.getView<View>(R.id.ck_img).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.ecoin).setTextColor(context.resources.getColor(R.color.cash_in_ck))
            holder.getView<TextView>(R.id.price).setTextColor(context.resources.getColor(R.color.cash_in_ck))
        } else {
            holder.getView<View>(R.id.item_view).setBackgroundResource(R.drawable.cash_in_select_norm)
            holder.getView<TextView>(R.id.ecoin).setTextColor(context.resources.getColor(R.color.brg_color_3))
            holder.getView<TextView>(R.id.price).setTextColor(context.resources.getColor(R.color.brg_color_9))
            holder.getView<View>(R.id.ck_img).visibility = View.INVISIBLE
        }
        // INVISIBLE rather than GONE keeps the badge's space, so rows with and without it keep the
        // same layout.
        holder.getView<View>(R.id.sc_tv).visibility = if (item.isFirstTopUp) View.VISIBLE else View.INVISIBLE
        holder.getView<TextView>(R.id.ecoin).text =
            String.format(context.getString(R.string.cash_in_ecoin), item.ecoin)
        // rmb 以分为单位，转换为元并保留两位小数
        val x = BigDecimal(item.rmb.toDouble().toString()).divide(BigDecimal("100.0"), 2, RoundingMode.DOWN)
        // The division cuts to two places instead of rounding: rmb 1999 gives 19.99 and rmb 100
        // gives 1.00, since the scale keeps trailing zeros.
        holder.getView<TextView>(R.id.price).text = String.format(context.getString(R.string.cash_in_price), x.toString())
    }
}
