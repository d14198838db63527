package com.lorvedor.module.livestudio.activity

import android.widget.ListView
import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.module.livestudio.fragment.studio.LiveStudioFragment
import com.lorvedor.module.livestudio.fragment.studio.PlaybackFragment
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.fragment.youshou.YSAttentionFragment
import com.qz.video.fragment.youshou.YSTabAttentionLivingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class WatchLiveTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun aFollowedAnchorsLiveOpensItsRoomAndCountsTheWatcher() {
        val home = HomeStart.openHome(server)
        val main = home.supportFragmentManager.findFragmentByTag("home_tab_0")!!
        val page = HomeStart.await { main.childFragmentManager.fragments.firstOrNull { it is YSAttentionFragment && it.view != null } }
        val living = HomeStart.await {
            page.childFragmentManager.fragments.filterIsInstance<YSTabAttentionLivingFragment>().takeIf { it.size == 2 && it.all { f -> f.view != null } }
        }[1].requireView() as ListView
        waitUntil("the followed live") { living.adapter.count == 1 }
        living.performItemClick(null, 0, 0)
        val intent = shadowOf(home).nextStartedActivity

        val watching = server.state.home.lives["10006"]!!.get("watching").asInt
        val controller = Robolectric.buildActivity(LiveStudioWatcherActivity::class.java, intent).setup()
        val room = controller.get().supportFragmentManager.fragments.filterIsInstance<LiveStudioFragment>().single()
        waitUntil("the room entered") { room.studioEntity.vid != null }
        assertEquals("v10003", room.studioEntity.vid)
        assertEquals("10006", room.studioEntity.name)
        assertTrue(room.studioEntity.isLiving)
        assertTrue(room.binding!!.liveStatusView.isLiving())
        assertTrue(room.binding!!.evMediaPlayerView.isPlaying)
        assertEquals(watching + 1, server.state.home.lives["10006"]!!.get("watching").asInt)

        controller.get().finish()
        waitUntil("the watcher left") { server.state.home.lives["10006"]!!.get("watching").asInt == watching }
    }

    @Test
    fun aRecordedLivePlaysItsPlayback() {
        val home = HomeStart.openHome(server)
        LiveStudioManager.startRecordedVideo(home, "p20002")
        val controller = Robolectric.buildActivity(PlaybackActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val playback = controller.get().supportFragmentManager.fragments.filterIsInstance<PlaybackFragment>().single()
        waitUntil("the playback opened") { playback.studioEntity.vid != null }
        assertEquals("10006", playback.studioEntity.name)
        assertEquals(server.url() + "playback/p20002", playback.getLiveParams().streamerUrl)
        assertTrue(playback.player!!.isPlaying)
    }
}
