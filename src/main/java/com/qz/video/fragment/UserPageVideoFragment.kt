/*
 * Videos tab of a user's page, built on the shared list base. load fetches the user's videos. A
 * tap plays the tapped video as a recorded video, passing 1 when it is horizontal and 0 otherwise.
 */
package com.qz.video.fragment

import android.os.Bundle
import android.view.View
import com.lorvedor.module.livestudio.LiveStudioManager
import com.talteren.network.response.VideoInfo
import io.reactivex.Observable
import lib.core.base.http.api.ApiClient

/**
 * The videos tab of the user centre: the user's playbacks; a tap plays one.
 */
class UserPageVideoFragment : UserPageListFragment() {

    override fun load(name: String): Observable<out List<Any>> =
        ApiClient.getUserVideos(name, 0, 20).map { it.list ?: arrayListOf() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.setOnItemClickListener { _, _, position ->
            val video = adapter.getItem(position) as VideoInfo
            // A video with a null ID returns from the listener without opening anything.
            LiveStudioManager.startRecordedVideo(requireActivity(), video.vid ?: return@setOnItemClickListener, if (video.isHorizontal) 1 else 0)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /** The price of the user's videos changed. */
    fun onVideoPriceChanged() {
        // Fetches the whole list again, so rows show the new prices.
        reload()
    }

    companion object {
        fun newInstance(userId: String?): UserPageVideoFragment = UserPageVideoFragment().forUser(userId)
    }
}
