package com.qz.video.livedata.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brivatix.common.util.ResponseTransformer
import com.talteren.network.bean.PageBean
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.VideoRepository
import com.talteren.network.response.BannerInfoEntity
import com.talteren.network.response.TopicEntity
import com.talteren.network.response.VideoInfo

/** The recommend page: its videos page by page, its banners and its categories (loaded before each first page). */
class RecommendViewModel : BaseViewModel() {
    val recommendPage = MutableLiveData<PageBean<VideoInfo>>()
    val bannerList = MutableLiveData<List<BannerInfoEntity>>()
    val topicList = MutableLiveData<List<TopicEntity>>()
    val recommendError = MutableLiveData<Throwable>()
    private var next = 0

    /** The banners, then the categories, then the first page: the page's rows are built from the two when it arrives. */
    fun refresh() {
        ResponseTransformer.transform(VideoRepository.getBanners()).subscribe({ bannerList.value = it; loadTopics() }, { loadTopics() })
    }

    private fun loadTopics() {
        ResponseTransformer.transform(VideoRepository.getTopics()).subscribe({ topicList.value = it; load(0) }, { load(0) })
    }

    fun loadMore() {
        if (next != -1) load(next)
    }

    private fun load(start: Int) {
        val params = mutableMapOf("start" to start.toString(), "count" to "20")
        ResponseTransformer.transform(VideoRepository.getRecommendVideos(params)).subscribe({
            it.isLoadMore = start > 0
            next = it.next
            recommendPage.value = it
        }, { recommendError.value = it })
    }
}
