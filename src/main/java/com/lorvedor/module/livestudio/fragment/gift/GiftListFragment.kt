/*
 * Fills one gift tab. loadData filters the gifts that GiftManager holds by the tab id from the
 * arguments and passes them, with a starting page, to the base class's initList. It then picks the
 * default gift through handleGiftClick. The pick lives in selected: onGiftClicked and
 * clearSelection set it and redraw every page adapter in giftAdapterMap. Each adapter marks the
 * row whose item is that same object.
 */
package com.lorvedor.module.livestudio.fragment.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivatix.resources.room.entities.DBResourcesGiftEntity
import com.lorvedor.module.livestudio.R
import com.qz.video.view.PageIndicateView
import lib.common.base.gift.GiftManager

/**
 * The gifts of one tab, eight a page. A default gift is picked as the page opens.
 */
class GiftListFragment : BaseGiftFragment<DBResourcesGiftEntity>() {
    private var viewPager: ViewPager2? = null
    private var indicator: PageIndicateView? = null
    /**
     * Compared by identity in convert, so it must be an object from the list handed to initList.
     */
    private var selected: DBResourcesGiftEntity? = null

    companion object {
        private const val KEY_TAB_ID = "tabId"
        private const val KEY_DEFAULT_GIFT = "defaultGiftId"

        fun newInstance(tabId: Int, defaultGiftId: Int?): GiftListFragment = GiftListFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_TAB_ID, tabId)
                // Stored only when given, so a missing default reads back as -1 in loadData.
                defaultGiftId?.let { putInt(KEY_DEFAULT_GIFT, it) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_gift_list, container, false)
        viewPager = view.findViewById(R.id.view_pager)
        indicator = view.findViewById(R.id.page_indicator)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

    override fun loadData() {
        val tabId = requireArguments().getInt(KEY_TAB_ID)
        // The base class receives the tab id as giftType.
        giftType = tabId
        val gifts = ArrayList(GiftManager.getGifts(requireContext()).filter { it.tabId == tabId })
        // When the key is absent, getInt falls back to -1, which matches no gift.
        val defaultGift = gifts.firstOrNull { it.id == arguments?.getInt(KEY_DEFAULT_GIFT, -1) }
        // The start page is the default's index divided by eight. A default at index 19 opens page
        // 2, the third; no default opens page 0.
        initList(gifts, if (defaultGift == null) 0 else gifts.indexOf(defaultGift) / 8)
        // Picked after initList, so the page adapters exist when the selection redraws them.
        defaultGift?.let { handleGiftClick(it) }
    }

    override fun onGiftClicked(item: DBResourcesGiftEntity) {
        selected = item
        giftAdapterMap.values.forEach { it.notifyDataSetChanged() }
    }

    fun clearSelection() {
        selected = null
        giftAdapterMap.values.forEach { it.notifyDataSetChanged() }
    }

    override fun getViewPager(): ViewPager2? = viewPager

    override fun getPageIndicator(): PageIndicateView? = indicator

    override fun getGiftPagerAdapter(): BaseQuickAdapter<DBResourcesGiftEntity, BaseViewHolder> =
        object : BaseQuickAdapter<DBResourcesGiftEntity, BaseViewHolder>(R.layout.item_gift) {
            override fun convert(holder: BaseViewHolder, item: DBResourcesGiftEntity) {
                // This is an identity check: an equal but distinct object is not shown as
                // selected.
                holder.itemView.isSelected = item === selected
                holder.setText(R.id.tv_gift_name, item.name)
                    .setText(R.id.tv_gift_cost, item.cost.toString())
                Glide.with(holder.itemView).load(item.pic).into(holder.getView<ImageView>(R.id.iv_gift_pic))
            }
        }
}
