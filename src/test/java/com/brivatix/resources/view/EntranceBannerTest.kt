package com.brivatix.resources.view

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.msgservice.MsgSocketClient
import com.google.gson.JsonObject
import com.lorvedor.module.livestudio.activity.StreamerActivity
import com.obtavo.lib_base.sdk.ServerConfig
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.talteren.network.AppResources
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import qjly.msgservice.enums.IMSocketStatus
import server.StubServer
import java.time.Duration

/** The anchor's entrance banners: watchers joining 10001's live over the room socket, shown one at a time. */
@RunWith(RobolectricTestRunner::class)
class EntranceBannerTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun twoWatchersJoiningShowTheirBannersOneAfterTheOther() {
        dress("10002", vipLevel = 7)
        dress("10006", vipLevel = 4)
        server.state.guard.getAsJsonObject("guards").add("10001", JsonObject().apply { addProperty("10006", 2) })
        val streamer = live()
        join(streamer, "10002", "10006")

        val shown = mutableListOf<String?>()
        awaitBanner(streamer, "Mei", shown)
        assertEquals(R.drawable.icon_join_vip_label_6_10, shadowOf(streamer.findViewById<ImageView>(R.id.level_image1).drawable).createdFromResId)
        assertEquals(R.drawable.bg_join_vip_level_7, shadowOf(streamer.findViewById<View>(R.id.ll_animator1).background).createdFromResId)

        awaitBanner(streamer, "Tao", shown)
        assertEquals(listOf("Mei", null, "Tao"), shown)
        assertEquals(R.drawable.icon_join_vip_label_3_5, shadowOf(streamer.findViewById<ImageView>(R.id.level_image1).drawable).createdFromResId)
        // A life guardian (gt 2) has the guardian's background instead of the VIP level's.
        assertEquals(R.drawable.bg_join_vip_level_1, shadowOf(streamer.findViewById<View>(R.id.ll_animator1).background).createdFromResId)
    }

    @Test
    fun aWatcherWhoseImageShowsNoEntranceIsSkippedAndTheNextFollows() {
        // Image 2 of the app's resources has aniType 3: no entrance.
        dress("10002", vipLevel = 7, image = 2)
        dress("10006", vipLevel = 4)
        val streamer = live()
        join(streamer, "10002", "10006")

        val shown = mutableListOf<String?>()
        awaitBanner(streamer, "Tao", shown)
        assertEquals(listOf("Tao"), shown)
    }

    @Test
    fun aStealthAndAVip1JoinShowNoBannerAndTheVip4OneAfterThemShows() {
        server.state.users["10005"]!!.addProperty("liveStealth", true)
        dress("10002", vipLevel = 1)
        dress("10101", vipLevel = 4)
        val streamer = live()
        join(streamer, "10005", "10002", "10101")

        val shown = mutableListOf<String?>()
        awaitBanner(streamer, "Bo", shown)
        assertEquals(listOf("Bo"), shown)
    }

    private fun dress(name: String, vipLevel: Int, image: Int? = null) {
        server.state.users[name]!!.apply {
            addProperty("vipLevel", vipLevel)
            image?.let { addProperty("userImage", it) }
        }
    }

    /** 10001's anchor screen, live, with the message socket open and the room's channel joined. */
    private fun live(): StreamerActivity {
        val streamer = HomeStart.openStreamer(server)
        MsgSocketClient.instance.initialize(ServerConfig.getSocketUrl(streamer), false)
        waitUntil("the socket") { MsgSocketClient.instance.getStatus() == IMSocketStatus.CONNECTED }
        waitUntil("the app's resources") { AppResources.getJoinAnimationRes().size == 2 }
        HomeStart.goLive(streamer)
        waitUntil("the room's channel") { server.socket.subscribers("live-${streamer.studioEntity!!.vid}") == 1 }
        return streamer
    }

    /**
     * The watchers enter the live, one after the other, as their devices do. From here the room's clock runs only as
     * [awaitBanner] steps it (a running animation would otherwise carry the clock on through the banners' delays).
     */
    private fun join(streamer: StreamerActivity, vararg watchers: String) {
        ShadowChoreographer.setPaused(true)
        for (watcher in watchers) HomeStart.postAs(server, watcher, "live/watchStart", "vid" to streamer.studioEntity!!.vid!!)
    }

    /** Runs the room's clock until the banner of [nickname] shows, noting in [shown] each change of banner (null: none). */
    private fun awaitBanner(streamer: StreamerActivity, nickname: String, shown: MutableList<String?>) {
        val looper = shadowOf(Looper.getMainLooper())
        waitUntil("the banner of $nickname") {
            looper.idleFor(Duration.ofMillis(100))
            val banner = banner(streamer)
            if ((banner != null || shown.isNotEmpty()) && (shown.isEmpty() || shown.last() != banner)) shown += banner
            banner == nickname
        }
    }

    /** The nickname on the banner showing: its VIP row or its image row. */
    private fun banner(streamer: StreamerActivity): String? = when {
        streamer.findViewById<View>(R.id.join_animation_level1).isShown -> streamer.findViewById<TextView>(R.id.level1_tv1).text.toString()
        streamer.findViewById<View>(R.id.join_animation_level2).isShown -> streamer.findViewById<TextView>(R.id.level1_tv2).text.toString()
        else -> null
    }
}
