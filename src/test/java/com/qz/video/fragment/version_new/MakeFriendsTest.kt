package com.qz.video.fragment.version_new

import androidx.recyclerview.widget.RecyclerView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.adapter_new.MakeFriendsAdapter
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class MakeFriendsTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun theFriendTabListsOtherUsersAndFiltersThemByGender() {
        val home = HomeStart.openHome(server)
        val friends = HomeStart.openFriendTab(home)
        val adapter = friends.requireView().findViewById<RecyclerView>(R.id.rv_friends).adapter as MakeFriendsAdapter
        fun names() = adapter.data.map { it.name }
        // The signed-in user and a cancelled account are left out.
        waitUntil("the users") { names() == listOf("10002", "10004", "10005", "10006") }
        assertEquals(true, adapter.data.first { it.name == "10006" }.living)

        friends.requireView().findViewById<android.view.View>(R.id.tv_type).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        waitUntil("the women") { names() == listOf("10002", "10004") }
    }
}
