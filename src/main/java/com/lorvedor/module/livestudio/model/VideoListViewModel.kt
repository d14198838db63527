package com.lorvedor.module.livestudio.model

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.brivatix.common.util.ResponseTransformer
import com.talteren.network.bean.PageBean
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.VideoRepository
import com.talteren.network.response.VideoInfo

class VideoListViewModel : BaseViewModel() {

    val videos = MutableLiveData<ArrayList<VideoInfo>>()
    private var nextStart = 0

    /** Whether the last page said another follows (the server's next is -1 after the last one). */
    val hasMore: Boolean get() = nextStart > 0

    private fun buildParams(pageSize: Int = 200): ArrayMap<String, String> {
        val params = ArrayMap<String, String>()
        if (nextStart == -1) {
            nextStart = 0
        }
        params.put("count", pageSize.toString())
        params.put("start", nextStart.toString())
        params.put("type", 1.toString())
        return params
    }

    fun loadVideos(videoSource: LiveStudioManager.VideoSource? = null, tid: Long? = 0) {
        ResponseTransformer.transform(VideoRepository.getNewVideos(buildParams()))
                .subscribe(object : ResponseObserver<PageBean<VideoInfo>, Any>() {
                    override fun onOtherError(e: Throwable) {

                    }

                    override fun onFail(e: FailResponse<Any>?) {

                    }

                    override fun onSuccess(it: PageBean<VideoInfo>) {
                        if (it.list != null) {
                            videos.postValue(it.list)
                            nextStart = it.next
                        }
                    }
                })
    }

    fun loadVideosByTid(tid: String, isRefresh: Boolean = true) {
        if (isRefresh) {
            nextStart = 0
        }
        val params = buildParams(50)
        params.put("tid", tid)
        ResponseTransformer.transform(VideoRepository.getRecommendVideos(params))
                .subscribe(object : ResponseObserver<PageBean<VideoInfo>, Any>() {
                    override fun onOtherError(e: Throwable) {

                    }

                    override fun onFail(e: FailResponse<Any>?) {

                    }

                    override fun onSuccess(it: PageBean<VideoInfo>) {
                        if (it.list != null) {
                            videos.postValue(it.list)
                            nextStart = it.next
                        }
                    }
                })
    }

    override fun onCleared() {
        super.onCleared()
        nextStart = 0
    }
}
