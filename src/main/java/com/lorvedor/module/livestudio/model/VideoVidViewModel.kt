package com.lorvedor.module.livestudio.model

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.brivatix.common.util.ResponseTransformer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.VideoRepository
import com.talteren.network.response.VideoInfo

/**
 * Keeps a list of lives current: each time the list comes to rest, asks which of its lives (and of the lists in
 * its header, such as the hot tab's head) have ended and reports their vids; when none of them is left, asks for
 * a refresh.
 */
class VideoVidViewModel : BaseViewModel() {
    private val removedVids = MutableLiveData<ArrayList<String>>()
    private val refreshEvent = MutableLiveData<String>()

    fun getVidList(): LiveData<ArrayList<String>> = removedVids

    fun getRefreshEvent(): LiveData<String> = refreshEvent

    fun bindRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val adapter = recyclerView.adapter as? BaseQuickAdapter<*, *> ?: return
                val items = adapter.data + (adapter.headerLayout?.let { headerItems(it) } ?: emptyList())
                loadVidList(items.mapNotNull { (it as? VideoInfo)?.takeIf { v -> v.isLiving }?.vid })
            }
        })
    }

    /** The items of the lists inside a header. */
    private fun headerItems(view: View): List<Any?> = when (view) {
        is RecyclerView -> (view.adapter as? BaseQuickAdapter<*, *>)?.data ?: emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { headerItems(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Asks which of the lives have ended; with none given, every live that has ended. */
    fun loadVidList(lives: List<String>?) {
        if (lives != null && lives.isEmpty()) return
        ResponseTransformer.transform(VideoRepository.getEndedVids(lives?.joinToString(","))).subscribe({ ended ->
            if (ended.isNotEmpty()) removedVids.value = ArrayList(ended)
            if (lives != null && ended.size == lives.size) refreshEvent.value = lives.joinToString(",")
        }, {})
    }
}
