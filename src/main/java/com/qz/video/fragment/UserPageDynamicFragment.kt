/*
 * Posts tab of a user's page, built on the shared list base. load fetches the user's posts. A tap
 * on a row opens the trend screen with that row's FindEntity as an extra. publishDynamic opens the
 * editor for a new post.
 */
package com.qz.video.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.qz.video.activity_new.activity.userInfo.PulishDynamicActivity
import com.qz.video.bean.FindEntity
import com.qz.video.mvp.activity.TrendsVideoActivity
import io.reactivex.Observable
import lib.core.base.http.api.ApiClient

/**
 * The posts tab of the user centre: the user's trends; a tap opens the trend.
 */
class UserPageDynamicFragment : UserPageListFragment() {

    /**
     * A null list in the response becomes an empty one, so the adapter gets an empty list and
     * shows its empty view.
     */
    override fun load(name: String): Observable<out List<Any>> =
        ApiClient.getUserFindList(0, name, 0).map { it.list ?: arrayListOf() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter exists here because the base built it in onCreateView. super then starts the
        // first load.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(requireContext(), TrendsVideoActivity::class.java).putExtra("trandData", adapter.getItem(position) as FindEntity))
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /** Opens the editor of a new post. */
    fun publishDynamic() {
        startActivity(Intent(requireContext(), PulishDynamicActivity::class.java))
    }

    companion object {
        fun newInstance(userId: String?): UserPageDynamicFragment = UserPageDynamicFragment().forUser(userId)
    }
}
