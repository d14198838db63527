/*
 * Shows the gift quantity choices through CommonRcvAdapter, one string per row.
 */
package com.qz.video.adapter.recycler

import android.content.Context
import android.view.View
import android.widget.TextView
import com.qz.video.adapter.base.recycler.CommonRcvAdapter
import com.well.model.R

/**
 * 送礼数量选择列表。
 */
class GiftQuantityRcvAdapter(context: Context, list: List<String>) : CommonRcvAdapter<String>(context, list) {

    /**
     * A new item per holder gives each row its own quantityTv. CommonRcvAdapter calls bindViews
     * before any bindData, so the lateinit field is set in time.
     */
    override fun createItem(viewType: Int): AdapterItem<String> = object : AdapterItem<String> {
        private lateinit var quantityTv: TextView

        override fun getLayoutId(): Int = R.layout.item_gift_quantity

        override fun bindViews(root: View) {
            quantityTv = root.findViewById(R.id.gift_quantity_tv)
        }

        override fun bindData(data: String, position: Int) {
            quantityTv.text = data
        }
    }
}
