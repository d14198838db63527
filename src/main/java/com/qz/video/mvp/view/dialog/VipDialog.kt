/*
 * Shows VIP tiers in a bottom-anchored sliding dialog with one pager page per tier. loadVipData
 * fetches the tiers, and bindVipData builds one four-column grid per tier together with a matching
 * tab title. The price and rebate labels follow the selected page. nobleList, nobleNames and the
 * adapter's views share the same index order, so position N in the pager, the tabs and the labels
 * all refer to the same tier.
 */
package com.qz.video.mvp.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lorvedor.sdk.network.observer.CustomObserver
import com.lorvedor.sdk.network.response.BaseResponse
import com.brivatix.ui.manager.WrapContentGridLayoutManager
import com.talteren.network.bean.VipCenterEntity
import com.talteren.network.repository.NetworkRepository
import com.qz.video.adapter.VipCenterAdapter
import com.well.model.R
import lib.core.base.prefs.AppPreferences
import kotlinx.android.synthetic.main.dialog_vip.*

class VipDialog : Dialog {
    // The dialog is full width, wraps its height, sits at the bottom and uses the slide animation.
    constructor(vipContext: Context) : super(vipContext, R.style.Translucent_NoTitle_Dialog) {
        setContentView(R.layout.dialog_vip)
        //高度任意（包裹子view）
        val layoutParams = window!!.attributes //获取dialog属性
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.setGravity(Gravity.BOTTOM)
        window!!.setWindowAnimations(R.style.Dialog_Anim_Slide) //响应底部动画效果

        // The adapter starts with no pages, and pages appear only after bindVipData runs.
        vipAdapter = VipViewPagerAdapter()
        view_pager.adapter = vipAdapter
        click_view.setOnClickListener {
            dismiss()
        }
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // The bounds check skips positions outside the list. For example, ecoin 300 shows
            // "300" followed by the yibi_month text, and a null ecoin shows "0".
            override fun onPageSelected(position: Int) {
                if (nobleList != null && position < nobleList!!.size) {
                    vip_money.text = "${nobleList?.get(position)?.ecoin ?: "0"}${context.resources.getString(R.string.yibi_month)}"
                    vip_rebate.text = context.resources.getString(R.string.open_rebate, nobleList?.get(position)?.rebateECoin ?: 0)
                }
            }
        })
    }


    // Stays null until the first successful load.
    private var nobleList: MutableList<VipCenterEntity.NobleList>? = null

    // Tab titles in the same order as the adapter's views, and a null name becomes an empty title.
    private val nobleNames = mutableListOf<String>()
    private lateinit var vipAdapter: VipViewPagerAdapter
    // onFail, onError and a null success result all leave the dialog unchanged.
    fun loadVipData() {
        NetworkRepository.getVipCenterInfo().subscribe(object : CustomObserver<VipCenterEntity>() {
            override fun onFail(result: BaseResponse<VipCenterEntity>?) {
            }

            override fun onError(e: Throwable) {
            }

            override fun onSuccess(result: VipCenterEntity?) {
                if (result != null) {
                    bindVipData(result)
                }
            }

        })
    }

    // Replaces the constructor's WRAP_CONTENT height with a full-screen layout.
    fun resizeWindow() {
        if (window != null) {
            window!!.setGravity(Gravity.BOTTOM)
        }
        if (window != null) {
            window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    // Clears the pages and titles first, so repeated loads rebuild the list instead of adding
    // duplicate pages. It also stores the user's tier level under NOBLE_LEVEL. If nobleList is
    // null, the pager ends up empty and both labels show 0.
    fun bindVipData(result: VipCenterEntity) {
        val l = vipAdapter.views
        l.clear()
        nobleNames.clear()
        AppPreferences.getInstance().put("NOBLE_LEVEL", result.nobleLevel)
        result.nobleList?.forEach {
            val recyclerView = RecyclerView(context)
            recyclerView.adapter = VipCenterAdapter(context, it.nodes, it.nobleLevel, true)
            recyclerView.layoutManager = WrapContentGridLayoutManager(context, 4)
            recyclerView.setHasFixedSize(true)
            nobleNames.add(it.name.orEmpty())
            l.add(recyclerView)
        }
        nobleList = result.nobleList
        // The labels show the first tier, since position 0 does not trigger onPageSelected.
        vip_money.text =
            "${nobleList?.getOrNull(0)?.ecoin ?: "0"}${context.resources.getString(R.string.yibi_month)}"
        vip_rebate.text = context.resources.getString(R.string.open_rebate, nobleList?.getOrNull(0)?.rebateECoin
            ?: 0)
        slide_tab_layout.setTabPadding(14F)
        // Must run after nobleNames is filled, so that every page gets its title.
        slide_tab_layout.setViewPager(view_pager, nobleNames.toTypedArray())
        vipAdapter.notifyDataSetChanged()
    }

    // Serves views that are already built. isViewFromObject can compare by identity because
    // instantiateItem returns the view itself as its key.
    inner class VipViewPagerAdapter() : PagerAdapter() {
        val views = ArrayList<View>()
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The position is always below views.size, because getCount reports that size.
            val childView = views[position]
            container.addView(childView)
            return childView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return views.size
        }

    }
}
