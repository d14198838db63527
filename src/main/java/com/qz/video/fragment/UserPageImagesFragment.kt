package com.qz.video.fragment

import android.content.Intent
import com.qz.video.activity.list.SelectPersonalImageActivity
import com.talteren.network.repository.UserRepository
import io.reactivex.Observable

/**
 * The images tab of the user centre: the user's personal images.
 */
class UserPageImagesFragment : UserPageListFragment() {

    override fun load(name: String): Observable<out List<Any>> =
        UserRepository.getPersonalImages(name, 0, 20).map { it.images ?: emptyList() }

    fun refreshImages() {
        reload()
    }

    /** Picks and uploads images; the screen tells when they are kept, and the list is asked again. */
    fun addImage() {
        startActivity(Intent(requireContext(), SelectPersonalImageActivity::class.java))
    }

    companion object {
        fun newInstance(userId: String?): UserPageImagesFragment = UserPageImagesFragment().forUser(userId)
    }
}
