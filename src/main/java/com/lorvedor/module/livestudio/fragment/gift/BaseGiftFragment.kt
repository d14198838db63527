/*
 * Gift panel base that turns a flat list into pages of eight, one `ViewPager2` page per chunk.
 * Each page shows its chunk in a four-column grid whose adapter comes from `giftAdapterMap` by
 * page index. Clicks go through `handleGiftClick` to the selection listener and then to
 * `onGiftClicked`. `onViewCreated` attaches the pager adapter and page callback, so `initList`
 * should run after it. The callback keeps the page indicator in step with swipes until
 * `onDestroyView` detaches it.
 */
package com.lorvedor.module.livestudio.fragment.gift

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.LiveStudioIds
import com.lorvedor.module.livestudio.LiveStudioLayouts
import com.lorvedor.module.livestudio.LiveStudioStrings
import com.qz.video.view.PageIndicateView
import com.brivatix.common.util.LogUtil
import com.brivatix.resources.room.entities.DBResourcesGiftEntity
import com.talteren.network.bean.PackageGift

abstract class BaseGiftFragment<T> : Fragment() {
    /**
     * When this is 8, `DBResourcesGiftEntity` clicks go to the graffiti callback; null or any
     * other value uses the normal callback.
     */
    protected var giftType: Int? = null
    protected var giftSelectedListener: GiftSelectionListener? = null
        /**
         * Only `setOnGiftSelectedListener` can change it.
         */
        private set
    protected var currentPosition = -1
    /**
     * Maps page index to that page's grid adapter, so each page has its own item state across
     * rebinding.
     */
    protected val giftAdapterMap: HashMap<Int, BaseQuickAdapter<T, BaseViewHolder>> = HashMap()

    /**
     * 两个纬度进行转换，原始是 平铺的数据 list ，需要转换为分页的
     * 结构是 [[itme1,item2...item10],[item11,item13,item14...item20]]；
     */
    private fun splitIntoPages(list: ArrayList<T>, pageSize: Int): ArrayList<List<T>> {
        // Example with 17 items and page size 8: `fullCount` is 2 and `remainCount` is 1, so there
        // are 3 pages covering [0,8), [8,16) and [16,17).
        val pages = ArrayList<List<T>>()
        val fullCount = list.size / pageSize
        val remainCount = list.size.mod(pageSize)
        var pageCount = fullCount + if (remainCount > 0) 1 else 0
        // An empty list still yields one empty page, so the pager and indicator show a single
        // page.
        if (pageCount == 0) {
            pageCount = 1
        }
        var startIndex = 0
        var endIndex: Int
        repeat(pageCount) {
            endIndex = startIndex + pageSize
            // The last page is clamped to the list end. The pages are `subList` views backed by
            // the input list, so that list must not be structurally changed afterwards.
            val page = if (list.size - 1 < endIndex) {
                list.subList(startIndex, list.size)
            } else {
                list.subList(startIndex, endIndex)
            }
            pages.add(page)
            startIndex = endIndex
        }
        return pages
    }

    protected fun initList(giftsBeanList: ArrayList<T>, startPosition: Int = 0) {
        // Eight items in a four-column grid make two rows per page.
        val list = splitIntoPages(giftsBeanList, 8)
        var i = 0
        list.forEach {
            // 给每个 viewPager 分页配一个 adapter，维护其内部 item 的选中状态
            giftAdapterMap[i] = getGiftPagerAdapter()
            i++
        }
        // Replacing the pager data rebinds every page, and `convert` then picks up the adapters
        // just stored in the map.
        pagerAdapter.setNewInstance(list)
        getPageIndicator()?.setPageCount(list.size)
        getViewPager()?.run {
            // Jumps with a smooth scroll only when the requested page differs from the current
            // one.
            if (startPosition != this.currentItem) {
                this.setCurrentItem(startPosition, true)
            }
        }

    }

    /**
     * The listener callback runs first, chosen by item type. `onGiftClicked` then runs for every
     * item, including types matched by neither branch.
     */
    protected fun handleGiftClick(o: T) {
        when (o) {
            is DBResourcesGiftEntity -> {
                // Equivalent to `giftType != 8`, since null is also sent to the normal gift path.
                if (giftType == null || 8 != giftType) {
                    LogUtil.log(TAG, "click -正常礼物 -------- $o")
                    giftSelectedListener?.onGiftSelected(o)
                } else {
                    giftSelectedListener?.onGraffitiGiftSelected(o)
                    LogUtil.log(TAG, "click 涂鸦礼物 --------- $o")
                }
            }

            is PackageGift -> {
                giftSelectedListener?.onPackageGiftSelected(o)
                LogUtil.log(TAG, "click 背包 --------- $o")
            }
        }
        onGiftClicked(o)
    }

    abstract fun loadData()
    fun setOnGiftSelectedListener(listener: GiftSelectionListener) {
        LogUtil.log("setOnGiftSelectedListener", "this = $this  listener = $listener")
        this.giftSelectedListener = listener
    }

    /**
     * Maps a tool type code to its label string; any unlisted code, 0 included, gets
     * `txt_tool_type0`.
     */
    fun getToolTypeTextResId(toolType: Int): Int {
        return when (toolType) {
            17 -> LiveStudioStrings.run_way_horn
            10 -> LiveStudioStrings.help_top_ticket
            9 -> LiveStudioStrings.tool_boardcast
            8 -> LiveStudioStrings.tool_bean
            13 -> LiveStudioStrings.rename_card
            14 -> LiveStudioStrings.treasure_chest
            7 -> LiveStudioStrings.txt_tool_type7
            6 -> LiveStudioStrings.txt_tool_type6
            5 -> LiveStudioStrings.txt_tool_type5
            4 -> LiveStudioStrings.txt_tool_type4
            3 -> LiveStudioStrings.txt_tool_type3
            2 -> LiveStudioStrings.txt_tool_type2
            1 -> LiveStudioStrings.txt_tool_type1
            else -> {
                LiveStudioStrings.txt_tool_type0
            }
        }
    }

    companion object {
        private const val TAG = "BaseGiftFragment"
    }

    inner class CustomOnPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        /**
         * Fires for both swipes and `setCurrentItem`, keeping the indicator on the shown page.
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            LogUtil.log("CustomOnPageChangeCallback", "onPageSelected($position)")
            this@BaseGiftFragment.getPageIndicator()?.run {
                setCurrentPageIndex(position)
            }
        }
    }

    abstract fun onGiftClicked(item: T)

    abstract fun getViewPager(): ViewPager2?
    abstract fun getPageIndicator(): PageIndicateView?
    abstract fun getGiftPagerAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    /**
     *  第一级 , 里面包含真实的礼物
     *  结构是 [[1,2,3,...8],[9,10,..16],...]
     */
    private val pagerAdapter = GiftPagerAdapter()

    /**
     * One callback instance is kept per fragment, so the same object is registered and
     * unregistered across view recreation.
     */
    private val pageChangeCallback = CustomOnPageChangeCallback()

    inner class GiftPagerAdapter :
        BaseQuickAdapter<List<T>, BaseViewHolder>(LiveStudioLayouts.item_gift_view_pager, null) {
        override fun convert(holder: BaseViewHolder, item: List<T>) {
            // If no adapter is stored for this position, including `NO_POSITION`, a new one is
            // used but not saved in the map.
            val giftPagerAdapter =
                giftAdapterMap[holder.adapterPosition] ?: getGiftPagerAdapter()
            LogUtil.log(TAG, "item.size = " + item.size)
            holder.getViewOrNull<RecyclerView>(LiveStudioIds.recycler_view)?.run {
                setHasFixedSize(true)
                // A new four-column layout manager is made on each bind, since a recycled page
                // view may be rebound to another chunk.
                layoutManager = GridLayoutManager(this@GiftPagerAdapter.context, 4)
                adapter = giftPagerAdapter
                // The page list is copied, so the grid adapter owns a mutable list separate from
                // the backing list.
                giftPagerAdapter.setNewInstance(item.toMutableList())
                // Re-set on every bind. Reading through `getItemOrNull` ignores clicks whose
                // position no longer has an item.
                giftPagerAdapter.setOnItemClickListener { _, _, position ->
                    giftPagerAdapter.getItemOrNull(position)?.let { item ->
                        this@BaseGiftFragment.handleGiftClick(item)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the callback so the destroyed view's pager no longer drives the indicator.
        this.getViewPager()?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `getViewPager` must return the view by this point, or neither the callback nor the
        // adapter gets attached.
        getViewPager()?.registerOnPageChangeCallback(pageChangeCallback)
        getViewPager()?.orientation =
            ViewPager2.ORIENTATION_HORIZONTAL
        getViewPager()?.adapter = pagerAdapter
    }
}
