/*
 * Shows a paged list of boost entries for one wish, opened inside a parent fragment's child back
 * stack. newInstance stores the wish id and an optional fixed height in the arguments.
 * onViewCreated applies that height, wires the back button, and hands the refresh layout to
 * RefreshLayoutStatusManager. That manager's callback adds the wish id to each request and fills
 * the adapter from every returned page. The adapter draws each entry with its rank, nickname, ID,
 * cost and avatar.
 */
package com.lorvedor.module.livestudio.fragment.wish

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvedor.module.livestudio.adapter.base.BaseViewBindingAdapter
import com.lorvedor.module.livestudio.adapter.base.BaseViewBindingViewHolder
import com.lorvedor.module.livestudio.bean.wish.WishBoostBean
import com.lorvedor.module.livestudio.databinding.FragmentViewWishDetailBinding
import com.lorvedor.module.livestudio.databinding.ViewWishDetailItemBinding
import com.lorvedor.module.livestudio.fragment.base.BaseViewBindingFragment
import com.lorvedor.module.livestudio.listener.ViewClickListener
import com.lorvedor.module.livestudio.manager.LiveRoomHttpRequestManager
import com.lorvedor.module.livestudio.manager.refresh.RefreshLayoutConfig
import com.lorvedor.module.livestudio.manager.refresh.RefreshLayoutStatusManager
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import com.talteren.network.bean.PageBean

class CustomerHelpDetailFragment : BaseViewBindingFragment<FragmentViewWishDetailBinding>(FragmentViewWishDetailBinding::class.java) {

    /**
     * One adapter instance lives for the fragment's lifetime and keeps its data across loads; only
     * a fresh load clears it.
     */
    private val gradeAdapter = CustomerGradeAdapter()

    companion object {
        @JvmStatic
        fun newInstance(wishId: Int, viewHeight: Int) =
            CustomerHelpDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("key_wish_id", wishId)
                    putInt("key_view_height", viewHeight)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or zero height skips the resize, so the view keeps whatever size its container
        // gives it.
        val viewHeight = arguments?.getInt("key_view_height", 0) ?: 0
        if (viewHeight > 0) {
            view.layoutParams.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = viewHeight
                view.layoutParams = it
            }
        }
        mViewBinding.ivCommonBack.setOnClickListener(ViewClickListener {
            // Pops the parent's child back stack rather than this fragment's own; with no parent
            // fragment nothing happens.
            parentFragment?.childFragmentManager?.popBackStack()
        })
        mViewBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = gradeAdapter
        }
        mViewBinding.refreshLayout.let {
            RefreshLayoutStatusManager(
                RefreshLayoutConfig(it), object : RefreshLayoutStatusManager.LoadCallback<WishBoostBean> {
                    override fun onExecute(isLoadMore: Boolean, paramsMap: MutableMap<String, String>, resultCallback: (PageBean<WishBoostBean>) -> Unit) {
                        // The id is sent as text, so a wish id of 42 becomes "42"; a missing key
                        // falls back to 0.
                        paramsMap["wishId"] = arguments?.getInt("key_wish_id", 0).toString()
                        LiveRoomHttpRequestManager.request(paramsMap) { pageBeanResult ->
                            resultCallback(pageBeanResult)
                            // The page goes to the manager's callback first, and the adapter is
                            // updated afterwards.
                            val liveList = pageBeanResult.list
                            if (liveList != null) {
                                // A fresh load replaces the rows, while load more appends to them;
                                // a null list leaves the current rows untouched.
                                if (!isLoadMore) (gradeAdapter.data as MutableList).clear()
                                (gradeAdapter.data as MutableList).addAll(liveList)
                                gradeAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }).load()
        }
    }


    inner class CustomerGradeAdapter : BaseViewBindingAdapter<WishBoostBean, ViewWishDetailItemBinding>(
        viewBindingClass = ViewWishDetailItemBinding::class.java
    ) {
        override fun onBindViewHolder(holder: BaseViewBindingViewHolder<ViewWishDetailItemBinding>, position: Int) {
            val dataBean = data[position] as WishBoostBean
            holder.binding.run {
                // Rank comes from the adapter position, so the first row shows 1.
                itemNum.text = "${position + 1}"
                itemNickName.text = dataBean.nickname
                // The itemSex view shows the entry's name behind an "ID:" prefix.
                itemSex.text = "ID:${dataBean.name}"
                itemContribution.text = "x ${dataBean.cost}"
                itemAvatar.loadImage(dataBean.logoUrl)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
