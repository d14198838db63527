package com.qz.video.livedata.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brivatix.common.util.ResponseTransformer
import com.talteren.network.bean.PageBean
import com.talteren.network.bean.rank.RankLiveArrayWrapperEntity
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.VideoRepository
import com.talteren.network.response.VideoInfo

/** The hot page: its videos page by page, and the lives of its rank strip. */
class HomeHotViewModel : BaseViewModel() {
    private val pageData = MutableLiveData<PageBean<VideoInfo>>()
    private val rankLiveData = MutableLiveData<RankLiveArrayWrapperEntity?>()
    val pageError = MutableLiveData<Throwable>()
    private var next = 0
    /** When the list was last refreshed anywhere (sent along, so the server orders from then). */
    private var refreshTimestamp = 0L

    fun getPageData(): LiveData<PageBean<VideoInfo>> = pageData

    fun getRankLiveData(): LiveData<RankLiveArrayWrapperEntity?> = rankLiveData

    fun updateRefreshTimestamp(timestamp: Long) {
        refreshTimestamp = timestamp
    }

    fun refresh() = load(0)

    /** Nothing once the last page was loaded (next -1). */
    fun loadMore() {
        if (next != -1) load(next)
    }

    private fun load(start: Int) {
        val params = mutableMapOf("start" to start.toString(), "count" to "20", "timestamp" to refreshTimestamp.toString())
        ResponseTransformer.transform(VideoRepository.getHotVideos(params)).subscribe({
            it.isLoadMore = start > 0
            next = it.next
            pageData.value = it
        }, { pageError.value = it })
    }

    fun loadRankLive() {
        ResponseTransformer.transform(VideoRepository.getRankLive()).subscribe({ rankLiveData.value = it }, { rankLiveData.value = null })
    }
}
