package com.talteren.network.model

import androidx.lifecycle.MutableLiveData
import com.talteren.network.bean.PageBean
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.jetpackmvvm.launchRequest
import com.talteren.network.repository.VideoRepository
import com.talteren.network.response.VideoInfo

/** The quality playbacks: the first page as a list, each later page whole. */
class QualityVideoViewModel : BaseViewModel() {
    val firstPageList = MutableLiveData<List<VideoInfo>>()
    val morePage = MutableLiveData<PageBean<VideoInfo>>()
    private var next = 0

    fun loadFirstPage() {
        launchRequest({ VideoRepository.getVideoPage(0, 20) }, {
            next = it.next
            firstPageList.value = it.list ?: emptyList()
        })
    }

    /** The page after the last one loaded; from the start again when isRefresh. */
    fun loadMore(isRefresh: Boolean) {
        if (isRefresh) return loadFirstPage()
        if (next == -1) return
        launchRequest({ VideoRepository.getVideoPage(next, 20) }, {
            it.isLoadMore = true
            next = it.next
            morePage.value = it
        })
    }
}
