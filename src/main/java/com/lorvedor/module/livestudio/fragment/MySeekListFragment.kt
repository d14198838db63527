/*
 * Pages through seek users from SeekViewModel into a RecyclerView built in code. The scroll
 * listener asks the model for more when the list is scrolled down to its bottom. The users
 * LiveData observer either replaces or appends each page, re-arms hasMore from page.next, and
 * passes page.total to the host when it is a MySeekListActivity. refresh runs only after the
 * observer is attached, so the first page is observed.
 */
package com.lorvedor.module.livestudio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.activity.MySeekListActivity
import com.lorvedor.module.livestudio.model.SeekViewModel
import com.qz.video.adapter_new.MyBaseQuickAdapter
import com.qz.video.mvp.util.image.AvatarLoader
import com.qz.video.utils.UserViewUtils
import com.talteren.network.bean.SeekUserBean

/**
 * 给我觅心的人: the seek users a page at a time; reaching the end of the list loads the next page,
 * and the screen's title shows the total. A tap opens the user's page.
 */
class MySeekListFragment : Fragment() {
    /**
     * Scoped to this fragment, so the model and its data outlive a recreated view.
     */
    private val model by lazy { ViewModelProvider(this).get(SeekViewModel::class.java) }
    private val adapter = SeekUserAdapter()
    /**
     * Stays false until a page reports more. It also blocks a second loadMore while one is in
     * flight.
     */
    private var hasMore = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the bottom has been reached.
                if (hasMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                    // Cleared before the call so further scroll events do not request the same
                    // page again; the next page's observer sets it anew.
                    hasMore = false
                    model.loadMore()
                }
            }
        })
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.setOnItemClickListener { _, _, position ->
            UserViewUtils.openUserCenter(requireContext(), adapter.data[position].name)
        }
        model.users.observe(viewLifecycleOwner) { page ->
            val users = page.list ?: arrayListOf()
            // isLoadMore decides between append and replace; a null list counts as empty.
            if (page.isLoadMore) adapter.addData(users) else adapter.setList(users)
            // A next value above zero means another page exists.
            hasMore = page.next > 0
            (activity as? MySeekListActivity)?.setTitleCount(page.total)
        }
        model.refresh()
    }

    private class SeekUserAdapter :
        MyBaseQuickAdapter<SeekUserBean, BaseViewHolder>(R.layout.item_my_seek_user, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: SeekUserBean) {
            AvatarLoader.load(holder.getView<ImageView>(R.id.seek_user_avatar), item.logourl)
            holder.setText(R.id.seek_user_name, item.nickname)
        }
    }
}
