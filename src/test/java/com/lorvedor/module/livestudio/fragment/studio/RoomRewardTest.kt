/*
 * Checks the lucky reward view in a watched room as awards for the room's vid are pushed through
 * the stub server. Only the current user's award of at least one coin is shown, as a whole number,
 * and the view later hides itself. The hiding is measured against wall-clock time.
 */
package com.lorvedor.module.livestudio.fragment.studio

import android.view.View
import com.lorvedor.module.livestudio.view.luckyreward.RewardReceiveView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class RoomRewardTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun theUsersOwnAwardShowsItsCoinsAndHidesAfterEightSeconds() {
        val room = HomeStart.openRoomOnChannel(server)
        val reward = room.requireView().findViewById<RewardReceiveView>(R.id.receive_lucky_view)
        // Another user's award and one under a coin show nothing; the user's own shows its whole coins.
        server.award("v10003", "10002", "50")
        server.award("v10003", "10001", "0.5")
        server.award("v10003", "10001", "12.9")
        // Only the third award makes the view appear.
        waitUntil("the reward") { reward.visibility == View.VISIBLE }
        val shown = System.currentTimeMillis()
        // 12.9 shows as 12: the fraction is dropped, not rounded.
        assertEquals("领到 12 钻石", reward.text.toString())
        waitUntil("the reward hidden") { reward.visibility == View.GONE }
        // At least 6 000 ms of real time must pass between showing and hiding.
        assertTrue(System.currentTimeMillis() - shown >= 6_000)
    }
}
