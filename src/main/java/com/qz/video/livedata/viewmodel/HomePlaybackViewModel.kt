/*
 * refresh and loadMore both go through load. In one request, load fetches the categories (on the
 * first page only) and 20 playbacks starting at start, then publishes both as one PlaybackContent.
 * next holds the server's next start; -1 ends paging.
 */
package com.qz.video.livedata.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.jetpackmvvm.launchRequest
import com.talteren.network.repository.VideoRepository
import com.talteren.network.response.TopicEntity
import com.talteren.network.response.VideoInfo

/** The playback page: playbacks page by page; a first page comes with the categories (none when there are none). */
class HomePlaybackViewModel : BaseViewModel() {
    class PlaybackContent(val categories: List<TopicEntity>?, val videos: List<VideoInfo>?)

    val playbackContent = MutableLiveData<PlaybackContent>()
    val loadMoreEnabled = MutableLiveData<Boolean>()
    private var next = 0

    fun refresh() = load(0)

    fun loadMore() {
        if (next != -1) load(next)
    }

    private fun load(start: Int) {
        launchRequest({
            // An empty category list becomes null, the same value a later page sends.
            val categories = if (start == 0) VideoRepository.getTopicList().ifEmpty { null } else null
            categories to VideoRepository.getPagedVideos(start, 20)
        }, { (categories, page) ->
            next = page.next
            // For example, next 40 leaves loading more enabled; next -1 disables it, and loadMore
            // then does nothing.
            loadMoreEnabled.value = page.next != -1
            playbackContent.value = PlaybackContent(categories, page.list)
        })
    }
}
