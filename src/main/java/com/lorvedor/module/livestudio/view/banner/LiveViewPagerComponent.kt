/*
 * Hosts a vertical container whose ViewPager rotates through banner pages, each a view that also
 * implements RankBannerItem, and moves to the next page on a repeating 30-second timer. The
 * adapter's items list is the shared state: populatePages fills it, the show/hide methods and
 * removal callbacks edit it, and release empties it. Every removal reassigns the adapter to the
 * pager instead of only notifying it, so pages already built are dropped and rebuilt. Clicking a
 * big or small image on one page switches all pages at once and flips bigNow. Call populatePages
 * after construction to show pages, and call release when done to stop the timer.
 */
package com.lorvedor.module.livestudio.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter

import com.lorvedor.module.livestudio.databinding.LiveRoomWrapperViewPagerBinding
import com.talteren.network.AppConfig

import app.core.base.observer.SimpleObserver

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Both constructors run the same setup, so a change to one has to be made in the other as well.
 */
class LiveViewPagerComponent : LinearLayout {

    /**
     * Used when the view is created in code; inflates the layout into this view, builds each page
     * view once, and wires removal callbacks, shared click handlers and the page timer.
     */
    constructor(context: Context) : super(context) {
        binding = LiveRoomWrapperViewPagerBinding.inflate(LayoutInflater.from(context), this)
        bigNow = true
        orientation = VERTICAL
        adapter = LiveViewPagerAdapter()
        annualActivityView = AnnualActivityView(context)
        luckyGiftView = LuckyGiftView(context)
        weekRankView = WeekRankView(context)
        wishViewContainer = WishViewContainer(context)
        fansView = TextPageView(context)
        hotHourRankView = HotHourRankView(context)
        weekLuxuryRankView = WeekLuxuryRankView(context)
        // The contains check makes a repeated callback do nothing. Reassigning the adapter makes
        // the pager discard and rebuild its pages, because a plain notify with the default
        // getItemPosition leaves existing pages in place.
        weekLuxuryRankView.removeListener = object : WeekLuxuryRankView.LuxuryRemoveListener {
            override fun onRemove() {
                if (adapter.items.contains(weekLuxuryRankView)) {
                    adapter.items.remove(weekLuxuryRankView)
                    binding.viewPager.adapter = adapter
                }
            }

        }
        wishViewContainer.removeWishListener = object : WishViewContainer.WishRemoveListener {
            override fun onRemove() {
                if (adapter.items.contains(wishViewContainer)) {
                    adapter.items.remove(wishViewContainer)
                    binding.viewPager.adapter = adapter
                }
            }

            // The wish page is appended at the end, so existing positions do not shift and
            // notifyDataSetChanged is enough for the pager to pick up the new count.
            override fun onWishStarted() {
                if (adapter.items.contains(wishViewContainer) == false) {
                    adapter.items.add(wishViewContainer)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        weekRankView.removeWeekListener = object : WeekRankView.WeekRemoveListener {
            override fun onRemove() {
                if (adapter.items.contains(weekRankView)) {
                    adapter.items.remove(weekRankView)
                    binding.viewPager.adapter = adapter
                }
            }
        }
        hotHourRankView.setRemoveListener(object : HotHourRankView.HotHourRemoveListener {
            override fun onRemove() {
                if (adapter.items.contains(hotHourRankView)) {
                    adapter.items.remove(hotHourRankView)
                    binding.viewPager.adapter = adapter
                }
            }

        })
        annualActivityView.setRemoveActivityListener(object : AnnualActivityView.ActivityRemoveListener {
            override fun onRemove() {
                if (adapter.items.contains(annualActivityView)) {
                    adapter.items.remove(annualActivityView)
                    binding.viewPager.adapter = adapter
                }
            }

        })


        // Shared by every page's big-image button: it collapses all pages to their small image,
        // not just the one that was clicked, then flips bigNow.
        val bigImageClick = View.OnClickListener {
            adapter.items.forEach {
                it.showSmallImage()
            }
            bigNow = !bigNow
        }
        // The opposite handler expands all pages back to their content. Example: bigNow starts
        // true, a big-image click makes it false, and a following small-image click makes it true
        // again.
        val smallImageClick = View.OnClickListener {
            adapter.items.forEach {
                it.showWeekContent()
            }
            bigNow = !bigNow
        }
        // Only four pages get these handlers here; fansView, hotHourRankView and wishViewContainer
        // are left as they are.
        annualActivityView.setSmallImageClick(smallImageClick)
        luckyGiftView.setSmallImageClick(smallImageClick)
        weekRankView.setSmallImageClick(smallImageClick)
        weekLuxuryRankView.setSmallImageClick(smallImageClick)

        annualActivityView.setBigImageClick(bigImageClick)
        luckyGiftView.setBigImageClick(bigImageClick)
        weekRankView.setBigImageClick(bigImageClick)
        weekLuxuryRankView.setBigImageClick(bigImageClick)

        // 定时切换到下一页，最后一页后回到第一页
        Observable.just("").delay(30, TimeUnit.SECONDS).repeat()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<String>() {
                // With 7 items, a tick on index 6 jumps to 0 without animation, and a tick on any
                // other index moves one page forward using the pager's default scrolling.
                override fun onNext(t: String) {
                    if (binding.viewPager.currentItem == adapter.items.size - 1) {
                        binding.viewPager.setCurrentItem(0, false)
                    } else {
                        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                    }
                }

                // Keeps the subscription handle so release can stop the endless repeat.
                override fun onSubscribe(d: Disposable) {
                    disposable = d;
                }

            })
    }


    /**
     * Used when the view is inflated from XML; does the same setup as the one-argument
     * constructor, including starting its own timer.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        binding = LiveRoomWrapperViewPagerBinding.inflate(LayoutInflater.from(context), this)
        bigNow = true
        orientation = VERTICAL
        adapter = LiveViewPagerAdapter()
        annualActivityView = AnnualActivityView(context)
        luckyGiftView = LuckyGiftView(context)
        weekRankView = WeekRankView(context)
        wishViewContainer = WishViewContainer(context)
        fansView = TextPageView(context)
        hotHourRankView = HotHourRankView(context)
        weekLuxuryRankView = WeekLuxuryRankView(context)
        weekLuxuryRankView.removeListener = object : WeekLuxuryRankView.LuxuryRemoveListener {
            override fun onRemove() {
                if (adapter.items.contains(weekLuxuryRankView)) {
                    adapter.items.remove(weekLuxuryRankView)
                    binding.viewPager.adapter = adapter
                }
            }

        }
        wishViewContainer.removeWishListener = object : WishViewContainer.WishRemoveListener {
            override fun onRemove() {
                if (adapter.items.contains(wishViewContainer)) {
                    adapter.items.remove(wishViewContainer)
                    binding.viewPager.adapter = adapter
                }
            }

            override fun onWishStarted() {
                if (adapter.items.contains(wishViewContainer) == false) {
                    adapter.items.add(wishViewContainer)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        weekRankView.removeWeekListener = object : WeekRankView.WeekRemoveListener {
            override fun onRemove() {
                if (adapter.items.contains(weekRankView)) {
                    adapter.items.remove(weekRankView)
                    binding.viewPager.adapter = adapter
                }
            }
        }
        hotHourRankView.setRemoveListener(object : HotHourRankView.HotHourRemoveListener {
            override fun onRemove() {
                if (adapter.items.contains(hotHourRankView)) {
                    adapter.items.remove(hotHourRankView)
                    binding.viewPager.adapter = adapter
                }
            }

        })
        annualActivityView.setRemoveActivityListener(object : AnnualActivityView.ActivityRemoveListener {
            override fun onRemove() {
                if (adapter.items.contains(annualActivityView)) {
                    adapter.items.remove(annualActivityView)
                    binding.viewPager.adapter = adapter
                }
            }

        })


        val bigImageClick = View.OnClickListener {
            adapter.items.forEach {
                it.showSmallImage()
            }
            bigNow = !bigNow
        }
        val smallImageClick = View.OnClickListener {
            adapter.items.forEach {
                it.showWeekContent()
            }
            bigNow = !bigNow
        }
        annualActivityView.setSmallImageClick(smallImageClick)
        luckyGiftView.setSmallImageClick(smallImageClick)
        weekRankView.setSmallImageClick(smallImageClick)
        weekLuxuryRankView.setSmallImageClick(smallImageClick)

        annualActivityView.setBigImageClick(bigImageClick)
        luckyGiftView.setBigImageClick(bigImageClick)
        weekRankView.setBigImageClick(bigImageClick)
        weekLuxuryRankView.setBigImageClick(bigImageClick)

        // 定时切换到下一页，最后一页后回到第一页
        Observable.just("").delay(30, TimeUnit.SECONDS).repeat()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<String>() {
                override fun onNext(t: String) {
                    if (binding.viewPager.currentItem == adapter.items.size - 1) {
                        binding.viewPager.setCurrentItem(0, false)
                    } else {
                        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d;
                }

            })
    }

    private val binding: LiveRoomWrapperViewPagerBinding
    /**
     * Starts true and is inverted by every big-image or small-image click.
     */
    var bigNow = true
    /**
     * Handle of the page timer's subscription; release disposes it and sets it to null.
     */
    var disposable: Disposable? = null
    /**
     * Its items list is the only source of pages, and pager positions are indexes into it.
     */
    private val adapter: LiveViewPagerAdapter
    lateinit var annualActivityView: AnnualActivityView
        private set
    lateinit var luckyGiftView: LuckyGiftView
        private set
    private lateinit var weekRankView: WeekRankView
    private lateinit var weekLuxuryRankView: WeekLuxuryRankView
    var wishViewContainer: WishViewContainer
    lateinit var fansView: TextPageView
        private set

    /**
     * 小时榜
     */
    lateinit var hotHourRankView: HotHourRankView
        private set
    /**
     * Holds the flag last passed to populatePages; when it is true, the lucky-gift page hides its
     * consecutive-send icon and the wish page may be added.
     */
    var recording = false

    /**
     * Read-only accessors to the same page instances the pager shows.
     */
    val wishContainer: WishViewContainer
        get() = wishViewContainer
    val weekRankContainer: WeekRankView
        get() = weekRankView
    val weekLuxuryRankViewContainer: WeekLuxuryRankView
        get() = weekLuxuryRankView

    /**
     * Adds the fans page at the end if it is absent, and reassigns the adapter so the pager
     * rebuilds.
     */
    fun showFansView() {
        if (adapter.items.contains(fansView) == false) {
            adapter.items.add(fansView)
            binding.viewPager.adapter = adapter
        }
    }

    /**
     * Appends six pages in this fixed order, plus the wish page as a seventh only when recording
     * is true and the app config enables wishes. Nothing here clears the list first, so the pages
     * are added after whatever the list already holds.
     */
    fun populatePages(recording: Boolean) {
        this.recording = recording
        luckyGiftView.setConsecutiveSendHidden(recording)
        adapter.items.add(annualActivityView)
        adapter.items.add(weekLuxuryRankView)
        adapter.items.add(weekRankView)
        adapter.items.add(hotHourRankView)
        adapter.items.add(luckyGiftView)
        adapter.items.add(fansView)
        if (recording && AppConfig.isWishEnabled()) {
            // This branch runs only when recording is true, so setIsAnchor always receives true
            // here.
            wishViewContainer.setIsAnchor(recording)
            adapter.items.add(wishViewContainer)
        }
        binding.viewPager.adapter = adapter
        binding.pageIndicateView.setViewPager(binding.viewPager)
    }

    /**
     * Stops the timer first so no tick runs against an emptied list. It then clears the pages and
     * reassigns the adapter so the pager removes their views, and finally has the wish and
     * lucky-gift pages release their own state.
     */
    fun release() {
        disposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        disposable = null
        adapter.items.clear()
        binding.viewPager.adapter = adapter
        wishViewContainer?.releaseWish()
        luckyGiftView?.resetHotDegree()

    }

    /**
     * Mirror of showFansView: removes the fans page if it is present and reassigns the adapter so
     * the pager drops its view.
     */
    fun hideFansView() {
        if (adapter.items.contains(fansView)) {
            adapter.items.remove(fansView)
            binding.viewPager.adapter = adapter
        }
    }

    /**
     * Lets a caller edit the live items list directly; the adapter is notified only when the
     * lambda returns true.
     */
    fun setH5(method: (ArrayList<RankBannerItem>) -> Boolean) {
        if (method.invoke(adapter.items)) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Each item is both the page object and its view, and isViewFromObject relies on this by
     * comparing the two with ==.
     */
    inner class LiveViewPagerAdapter : PagerAdapter() {

        val items = arrayListOf<RankBannerItem>()

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * The cast requires every RankBannerItem in the list to also be a View, and the tag
         * records the position the view was built for. Each page is a single instance, so
         * destroyItem must remove it from its container before it can be added again.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = items[position] as View
            view.tag = position
            container.addView(view)
            return view
        }
    }
}
