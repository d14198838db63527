package com.qz.video.adapter_new

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talteren.network.bean.RechargeInfo
import com.talteren.network.bean.pay.CashInOptionEntity
import com.well.model.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The recharge options of one pay mode, three a row; coins shown are the yuan times the mode's
 * base scale. One option is selected, the first at the start.
 */
class CoinRechargeAdapter : BaseQuickAdapter<CashInOptionEntity, BaseViewHolder>(R.layout.item_cash_in) {
    private var selected = 0
    private var baseScale = 0f
    private var rechargeInfos: List<RechargeInfo>? = null

    fun selectedIndex(): Int = selected

    @SuppressLint("NotifyDataSetChanged")
    fun selectPosition(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateBaseScale(scale: Float) {
        baseScale = scale
        notifyDataSetChanged()
    }

    /** The first-recharge awards, by the option they come with. */
    fun updateRechargeInfoList(list: List<RechargeInfo>?) {
        rechargeInfos = list
    }

    fun rechargeInfoList(): List<RechargeInfo>? = rechargeInfos

    override fun convert(holder: BaseViewHolder, item: CashInOptionEntity) {
        val isSelected = selected == holder.adapterPosition
        holder.getView<View>(R.id.item_view)
            .setBackgroundResource(if (isSelected) R.drawable.cash_in_select else R.drawable.cash_in_select_norm)
        holder.getView<View>(R.id.ck_img).visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        holder.getView<View>(R.id.sc_tv).visibility = if (item.isFirstTopUp) View.VISIBLE else View.INVISIBLE
        // rmb 以分为单位
        val yuan = BigDecimal(item.rmb).divide(BigDecimal(100), 2, RoundingMode.DOWN)
        val coins = yuan.multiply(BigDecimal(baseScale.toString())).toLong()
        holder.getView<TextView>(R.id.ecoin).text = String.format(context.getString(R.string.cash_in_ecoin), coins)
        holder.getView<TextView>(R.id.price).text = String.format(context.getString(R.string.cash_in_price), yuan.toString())
    }
}
