package com.qz.video.dialog

import androidx.recyclerview.widget.RecyclerView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.talteren.network.bean.RecommendUserEntity
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class LiveRecommendTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun listsTheServersRecommendedUsersAndAnItemOpensThatUser() {
        val home = HomeStart.openHome(server)
        val opened = ArrayList<String>()
        val dialog = LiveRecommendDialog.Builder(home.supportFragmentManager)
            .setItemClickListener { user: RecommendUserEntity -> opened.add(user.name!!) }
            .build()
        dialog.showWithLiveId("v10003")
        val list = HomeStart.await { dialog.view?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.adapter!!.itemCount > 0 } }
        val adapter = list.adapter as LiveRecommendDialog.LiveRecommendDialogAdapter
        assertEquals(listOf("10004", "10101", "10102", "10103"), adapter.data.map { it.name })
        waitUntil("the item") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf("10004"), opened)
    }
}
