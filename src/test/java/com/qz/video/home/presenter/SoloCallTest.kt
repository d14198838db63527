package com.qz.video.home.presenter

import com.lorvedor.module.livestudio.bean.solo.AnchorAcceptSoloEntity2
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.flavor.activity.HomeTabActivity
import com.qz.video.activity.live.LiveSoloActivity
import com.qz.video.bean.chat.IMReceiveEntity
import com.qz.video.home.view.HomeView
import lib.core.base.callback.SoloCallCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class SoloCallTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun incomingCallShowsAndIsRefusedOrAccepted() {
        val home = HomeStart.openHome(server)
        var soloOpen = false
        val presenter = HomePresenter(object : HomeView {
            override fun onSoloStart() { soloOpen = true }
            override fun onSoloEnd() { soloOpen = false }
        }, home, WeakReference<HomeTabActivity>(home))
        val shown = ArrayList<Pair<String?, SoloCallCallback>>()
        presenter.setListener(object : HomePresenter.UserCallListener {
            override fun dispatchUserCall(userCall: IMReceiveEntity.UserCall, callback: SoloCallCallback) {
                shown.add(userCall.user to callback)
            }
        })
        presenter.requestAnchorCall(10)
        waitUntil("solo mode open") { soloOpen }

        // A call refused: the server is told, and no solo screen opens.
        presenter.handleUserCall(IMReceiveEntity.UserCall().apply { user = "10002" })
        waitUntil("the call shown") { shown.size == 1 }
        assertEquals("10002", shown[0].first)
        shown[0].second.onRefuse()
        Thread.sleep(300)
        waitUntil("idle") { true }
        assertNull(shadowOf(home).nextStartedActivity)

        // A call accepted: the server answers and the solo screen opens with the call.
        presenter.handleUserCall(IMReceiveEntity.UserCall().apply { user = "10003" })
        waitUntil("the second call shown") { shown.size == 2 }
        shown[1].second.onAccept()
        assertTrue(LiveSoloActivity.isSoloRunning)
        waitUntil("the solo screen") { shadowOf(home).peekNextStartedActivity() != null }
        val solo = shadowOf(home).nextStartedActivity
        assertEquals(LiveSoloActivity::class.java.name, solo.component!!.className)
        val entity = solo.getParcelableExtra<AnchorAcceptSoloEntity2>("data")!!
        assertEquals("10003", entity.clientName)
        assertEquals(listOf("10003"), server.state.solos.values.filter { it.has("soloId") }.map { it.get("clientName").asString })
    }
}
