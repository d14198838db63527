package com.lorvedor.module.livestudio.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lorvedor.module.livestudio.bean.LiveScrollBean
import com.lorvedor.module.livestudio.fragment.studio.BaseStudioFragment
import com.lorvedor.module.livestudio.fragment.studio.LiveStudioFragment
import com.talteren.network.response.VideoInfo

/**
 * The rooms the scrollable studio pages through. Rooms from the lists wait, for the end or for the start
 * of the pages, until syncAroundVid puts them in; a room is in the pages once.
 */
class ScrollableLiveStudioAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /** What the studio's rooms play. */
    enum class StudioType {
        LIVE
    }

    private val items = ArrayList<LiveScrollBean>()
    private val waitingAfter = ArrayList<LiveScrollBean>()
    private val waitingBefore = ArrayList<LiveScrollBean>()

    // A page's id follows its vid, so a page keeps its fragment when pages are put in or taken out around it
    private val ids = HashMap<String, Long>()
    private val fragments = HashMap<Long, BaseStudioFragment>()

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = idOf(items[position].vid)

    override fun containsItem(itemId: Long) = items.any { idOf(it.vid) == itemId }

    override fun createFragment(position: Int): Fragment {
        val bean = items[position]
        val fragment = when (bean.studioType) {
            StudioType.LIVE -> LiveStudioFragment.newInstance(bean.vid, null)
        }
        fragments[idOf(bean.vid)] = fragment
        return fragment
    }

    private fun idOf(vid: String) = ids.getOrPut(vid) { ids.size.toLong() }

    /** The room the studio was opened on, its first page. */
    fun addInitialItem(bean: LiveScrollBean) {
        items.add(bean)
        notifyItemInserted(items.size - 1)
    }

    /** The lives of list wait for the end of the pages, or (front) for their start. */
    fun addVideoList(list: List<VideoInfo>, front: Boolean = false) {
        wait(list, if (front) waitingBefore else waitingAfter)
    }

    /** The followed anchors' lives wait for the start of the pages. */
    fun addFollowList(list: List<VideoInfo>) {
        wait(list, waitingBefore)
    }

    private fun wait(list: List<VideoInfo>, into: ArrayList<LiveScrollBean>) {
        for (video in list) {
            val vid = video.vid ?: continue
            if ((items + waitingAfter + waitingBefore).none { it.vid == vid }) {
                into.add(LiveScrollBean(vid, StudioType.LIVE))
            }
        }
    }

    /**
     * Puts the rooms waiting for the end of the pages after the last one, or (front) those waiting for the
     * start before the first one; the page of vid stays the one shown. True when none was waiting, so the
     * caller loads more.
     */
    fun syncAroundVid(vid: String?, front: Boolean = false): Boolean {
        val waiting = if (front) waitingBefore else waitingAfter
        waiting.removeAll { it.vid == vid }
        if (waiting.isEmpty()) return true
        val count = waiting.size
        if (front) {
            items.addAll(0, waiting)
            notifyItemRangeInserted(0, count)
        } else {
            items.addAll(waiting)
            notifyItemRangeInserted(items.size - count, count)
        }
        waiting.clear()
        return false
    }

    fun removeItemAt(position: Int) {
        if (position !in items.indices) return
        fragments.remove(idOf(items.removeAt(position).vid))
        notifyItemRemoved(position)
    }

    /** Takes out the rooms vids, from the pages and from those waiting. */
    fun removeByVids(vids: List<String>) {
        waitingAfter.removeAll { it.vid in vids }
        waitingBefore.removeAll { it.vid in vids }
        for (i in items.indices.reversed()) {
            if (items[i].vid in vids) removeItemAt(i)
        }
    }

    /** The fragment of the page at position, once the pager has made it. */
    fun getFragmentAt(position: Int): BaseStudioFragment? = items.getOrNull(position)?.let { fragments[idOf(it.vid)] }

    fun getVidAt(position: Int): String? = items.getOrNull(position)?.vid
}
