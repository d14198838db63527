package com.talteren.network.model

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brivatix.common.util.ResponseTransformer
import com.talteren.network.bean.PageBean
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.VideoRepository
import com.talteren.network.response.VideoInfo

/** The videos of the anchors the user follows, a page at a time. */
class FollowViewModel : BaseViewModel() {
    private val followPageData = MutableLiveData<PageBean<VideoInfo>>()
    private val followPageError = MutableLiveData<Throwable>()

    fun getFollowPageData(): LiveData<PageBean<VideoInfo>> = followPageData

    fun getFollowPageError(): LiveData<Throwable> = followPageError

    /** The first page of the followed anchors' videos. */
    fun loadFollowPage() {
        val params = ArrayMap<String, String>()
        params["start"] = "0"
        params["count"] = "50"
        ResponseTransformer.transform(VideoRepository.getFollowingVideos(params))
            .subscribe({ followPageData.value = it }, { followPageError.value = it })
    }
}
