/*
 * Shows a gift wish card with the gift image, name, target count, a current/target progress text
 * and bar, a countdown and a horizontal row of helper avatars that ends in a text hint. The wish
 * comes from the fragment arguments when the view is created, and later from the
 * "key_wish_progress" bus event, which triggers a rebind; the "key_wish_dialog_time_left" event
 * updates only the countdown. Rendering goes through bindWish, which fills the views held by
 * WishViews and gives AvatarAdapter a list of strings whose last entry is the hint. Tapping the
 * arrow opens a helper detail fragment in the parent fragment's container. There is no
 * onCreateView here, so a subclass must supply the layout.
 */
package com.lorvedor.module.livestudio.fragment.wish

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.adapter.base.BaseViewBindingAdapter
import com.lorvedor.module.livestudio.adapter.base.BaseViewBindingViewHolder
import com.lorvedor.module.livestudio.databinding.ItemGiftWishHintTvBinding
import com.lorvedor.module.livestudio.databinding.ItemWishGiftIvBinding
import com.lorvedor.module.livestudio.listener.ViewClickListener
import com.lorvedor.module.livestudio.util.HtmlUtil
import com.lorvedor.module.livestudio.util.TimeFormatUtils
import com.lorvedor.sdk.viewlibrary.extension.Orientation
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import com.lorvedor.sdk.viewlibrary.extension.roundCorners
import com.lorvedor.sdk.viewlibrary.extension.updateVisibility
import com.brivatix.commen.util.DensityUtil2
import com.talteren.network.bean.studio.WishInfo
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import kotlin.math.ceil

open class GiftWishCommonFragment : Fragment() {

    companion object {

    }

    /**
     * Created in onViewCreated, and every method that touches views assumes it is set, so none of
     * them may run before the view exists.
     */
    private lateinit var mViewBinding: WishViews

    /**
     * The wish being shown, set from the arguments in setupViews and replaced by each progress
     * event; openWishDetail and showDetailFragment read it.
     */
    var wishInfo: WishInfo? = null
        private set

    private val avatarAdapter = AvatarAdapter()

    private fun onWishClick(view: View) {
        openWishDetail()
    }

    /**
     * A null time from the bus leaves the previous countdown text unchanged.
     */
    private fun onTimeLeftChanged(time: Int?) {
        time?.let {
            mViewBinding.tvCountDown.text = TimeFormatUtils.formatDuration(it)
        }
    }

    /**
     * Each progress event replaces the whole wish and rebinds every view from it.
     */
    private fun onProgressChanged(wish: WishInfo?) {
        wishInfo = wish
        bindWish()
    }

    private fun bindWish() {
        wishInfo?.let { wish ->
            mViewBinding.ivHeadImg.loadImage(wish.giftPic!!)
            mViewBinding.ivHeadImg.roundCorners(
                DensityUtil2.dp2px(
                    mViewBinding.ivHeadImg.context,
                    4f
                ), Orientation.ALL
            )
            Glide.with(mViewBinding.ivHeadImg).load(wish.giftPic!!).into(mViewBinding.ivHeadImg)
            mViewBinding.tvGiftName.text = wish.giftName
            // Shows the target count, for example "x 20" when totalNum is 20.
            mViewBinding.tvPrice.text = "x ${wish.totalNum}"
            // The current count keeps the default colour and the target is wrapped in an orange
            // font tag, so 5 of 20 shows as "5/20" with only 20 coloured.
            mViewBinding.tvProgress.text = HtmlUtil.fromHtml("${wish.currentNum}/<font color='#ff8f17'>${wish.totalNum}</font>")
            // Posting delays the width calculation until after the pending layout pass, when
            // viewProgressTotal has a measured width; run directly on the first bind, it could
            // read zero.
            mViewBinding.viewProgressTotal.post {
                updateProgressWidth(wish)
            }
            // With no helpers, the row falls back to the placeholder slots and the arrow is
            // hidden.
            if(wish.boostPeopleList.isNullOrEmpty()) {
                showStatusTip()
                mViewBinding.ivArrow.updateVisibility(View.GONE)
            } else {
                mViewBinding.ivArrow.updateVisibility(View.VISIBLE)
                // At most nine helper avatars, followed by the helper count hint
                val list = ArrayList<String>()
                // For example, 12 helpers are cut to the first 9 URLs, and the hint added next
                // makes 10 items, the last of which AvatarAdapter renders as text.
                list.addAll( wish.boostPeopleList?.run {if (size > 9)  subList(0, 9) else this }?: arrayListOf())
                list.add(mViewBinding.tvProgress.context.getString(R.string.gift_helper_num_tip, wish.boostPeople))
                avatarAdapter.setData(list)
            }
        }
    }

    /**
     * The filled width is the full bar width scaled by currentNum/totalNum, rounded up and never
     * below 30 px: on a 300 px bar, 5 of 20 gives 75 px, while 1 of 20 gives 15 px, which is
     * raised to 30.
     */
    private fun updateProgressWidth(info: WishInfo) {
        // At zero progress, the filled bar keeps its laid-out width.
        if (info.currentNum > 0) {
            val lp = mViewBinding.viewProgressSub.layoutParams
            val progressWidth = ceil((mViewBinding.viewProgressTotal.measuredWidth * info.currentNum / info.totalNum).toDouble()).toInt()
            lp.width = 30.coerceAtLeast(progressWidth)
            mViewBinding.viewProgressSub.layoutParams = lp
        }
    }

    // Three empty avatar slots followed by the status tip
    private fun showStatusTip() {
        avatarAdapter.setData(
            arrayListOf(
                "",
                "",
                "",
                mViewBinding.tvGiftName.context.getString(R.string.anchor_wish_gift_status_tip),
            )
        )
    }

    // Opens the helper details only when real helper avatars are shown
    private fun openWishDetail() {
        if (wishInfo == null) return
        // The placeholder slots from showStatusTip are empty strings, so the first-item check is
        // what stops a tap on the placeholder row from opening details.
        if (avatarAdapter.data.isNullOrEmpty()) return
        if (TextUtils.isEmpty(avatarAdapter.data.first())) return
        // Runs posted on the root view, which is then passed on so the detail fragment receives
        // this card's measured height.
        view?.run { post { showDetailFragment(this) } }
    }

    /**
     * Adds the detail fragment into the parent's nestFragmentContainer with slide animations and
     * puts it on the back stack, so back returns to this card. With no parent fragment, the
     * safe-call chain does nothing, and wishInfo!! relies on the null check in openWishDetail.
     */
    private fun showDetailFragment(rootView: View) {
        parentFragment?.childFragmentManager
            ?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.slide_right_in,
                R.anim.slide_left_out,
                R.anim.slide_left_in,
                R.anim.slide_right_out
            )
            ?.add(
                R.id.nestFragmentContainer,
                CustomerHelpDetailFragment.newInstance(wishInfo!!.wishId, rootView.measuredHeight),
            )
            ?.addToBackStack(null)
            ?.commit()
    }

    private fun setupViews() {
        // GiftWishDetailFragment.newInstance writes these arguments under "key_gift_model"; a
        // missing or null wish shows the status tip instead of a bind.
        arguments?.run {
            wishInfo = getParcelable("key_gift_model")
        }

        mViewBinding.ivArrow.setOnClickListener(ViewClickListener { view -> onWishClick(view) })
        mViewBinding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = avatarAdapter
        }

        if (wishInfo != null) {
            bindWish()
        } else {
            showStatusTip()
        }

        // Both observers use viewLifecycleOwner, so they are removed when the view is destroyed.
        LiveDataBusX.get().with("key_wish_dialog_time_left", Int::class.java)
            .observe(viewLifecycleOwner) { time -> onTimeLeftChanged(time) }
        LiveDataBusX.get().with("key_wish_progress", WishInfo::class.java)
            .observe(viewLifecycleOwner) { wish -> onProgressChanged(wish) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before setupViews, which binds data and registers observers that
        // write into them.
        mViewBinding = WishViews(view)
        mViewBinding.bindViews()
        setupViews()
    }

    /**
     * The items are plain strings: avatar URLs, empty placeholders and a final hint text.
     */
    inner class AvatarAdapter : BaseViewBindingAdapter<String, ViewBinding>(arrayListOf(), ViewBinding::class.java) {
        private var giftItemType = 0
        private val hintItemType = 1

        // The last item is the text hint, all others are avatars
        override fun getItemViewType(position: Int): Int {
            // Depends on callers always adding the hint last; with a single item, that item is the
            // hint.
            return if (position == data.size - 1) hintItemType else giftItemType
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): BaseViewBindingViewHolder<ViewBinding> {
            val holder = if (viewType == hintItemType) {
                BaseViewBindingViewHolder<ViewBinding>(
                    ItemGiftWishHintTvBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            } else {
                BaseViewBindingViewHolder<ViewBinding>(
                    ItemWishGiftIvBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            return holder
        }

        /**
         * One listener shared by every row.
         */
        private val itemClickListener = ViewClickListener { view -> onItemClick(view) }

        override fun onBindViewHolder(holder: BaseViewBindingViewHolder<ViewBinding>, position: Int) {
            // The same string is an image URL for avatar rows and display text for the hint row.
            val url = data[position]
            if (holder.binding is ItemGiftWishHintTvBinding) {
                (holder.binding as ItemGiftWishHintTvBinding).avatarItemGiftTvHint.text = url
                (holder.binding as ItemGiftWishHintTvBinding).root.setOnClickListener(itemClickListener)
            } else {
                (holder.binding as? ItemWishGiftIvBinding)?.let {
                    it.imageView.loadImage(
                        url,
                        R.drawable.icon_wish_place_holder,
                        R.drawable.icon_wish_place_holder
                    )
                    it.root.setOnClickListener(itemClickListener)
                }
            }
        }

        private fun onItemClick(view: View) {

        }
    }


    /**
     * Looks each view up by id once; some property names differ from their ids, such as ivHeadImg
     * bound to ivGiftIcon and tvPrice to tvGiftPrice.
     */
    inner class WishViews(private val root: View) {
        lateinit var ivHeadImg: ImageView
        lateinit var tvGiftName: TextView
        lateinit var tvPrice: TextView
        lateinit var tvProgress: TextView
        lateinit var viewProgressTotal: View
        lateinit var viewProgressSub: View
        lateinit var ivArrow: ImageView
        lateinit var tvCountDown: TextView
        lateinit var recyclerView: RecyclerView

        fun bindViews() {
            ivHeadImg = root.findViewById(R.id.ivGiftIcon)
            tvGiftName = root.findViewById(R.id.tvGiftName)
            tvPrice = root.findViewById(R.id.tvGiftPrice)
            tvProgress = root.findViewById(R.id.tvProgress)
            viewProgressTotal = root.findViewById(R.id.viewProgressTotal)
            viewProgressSub = root.findViewById(R.id.viewProgressSub)
            ivArrow = root.findViewById(R.id.ivArrow)
            tvCountDown = root.findViewById(R.id.tvCountDown)
            recyclerView = root.findViewById(R.id.recyclerView)
            // setupViews later sets these again and also marks the list as fixed-size.
            recyclerView.apply {
                adapter = avatarAdapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
        }
    }
}
