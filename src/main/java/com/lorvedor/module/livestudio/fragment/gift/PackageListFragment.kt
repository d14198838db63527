/*
 * Shows the user's package items in the same paged layout as the gift lists and keeps one item
 * checked. loadData cancels any pending request, fetches the package from GiftPackageRepository
 * off the main thread, and hands the list to initList while keeping the pager on its current page.
 * onGiftClicked moves the check flag from the last picked item to the new one and redraws every
 * page adapter. Rows are PackageItemView instances that draw each item themselves.
 */
package com.lorvedor.module.livestudio.fragment.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.view.PackageItemView
import com.qz.video.view.PageIndicateView
import com.talteren.network.bean.PackageGift
import com.talteren.network.repository.GiftPackageRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The user's package, eight items a page; loadData fetches it again.
 */
class PackageListFragment : BaseGiftFragment<PackageGift>() {
    private var viewPager: ViewPager2? = null
    private var indicator: PageIndicateView? = null
    private var selected: PackageGift? = null
    /**
     * The pending fetch; replaced by each loadData and disposed with the view.
     */
    private var request: Disposable? = null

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
        // Without a view there is no pager to fill, so calls made before onViewCreated or after
        // onDestroyView do nothing.
        if (view == null) return
        // Cancelled so that only the latest fetch fills the pages.
        request?.dispose()
        request = GiftPackageRepository.getPackageGifts(requireContext(), false, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                selected = null
                // A reload forgets the pick, since the items are new objects. A missing list shows
                // as empty, and the pager's current item is passed as the starting page.
                initList(response.data?.list ?: ArrayList(), getViewPager()?.currentItem ?: 0)
            }, { it.printStackTrace() })
    }

    override fun onGiftClicked(item: PackageGift) {
        // The previous item is unchecked, so among items picked here only the latest carries the
        // check flag.
        selected?.check = false
        item.check = true
        selected = item
        giftAdapterMap.values.forEach { it.notifyDataSetChanged() }
    }

    override fun getViewPager(): ViewPager2? = viewPager

    override fun getPageIndicator(): PageIndicateView? = indicator

    override fun getGiftPagerAdapter(): BaseQuickAdapter<PackageGift, BaseViewHolder> =
        object : BaseQuickAdapter<PackageGift, BaseViewHolder>(0) {
            // Rows are built in code here rather than inflated, which is why layout id 0 is passed
            // above.
            override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
                BaseViewHolder(PackageItemView(parent.context, null))

            override fun convert(holder: BaseViewHolder, item: PackageGift) {
                (holder.itemView as PackageItemView).bindPackageGift(item)
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        request?.dispose()
    }
}
