package com.qz.video.home.presenter

import android.view.View
import android.widget.TextView
import app.msgservice.MsgSocketClient
import com.brivatix.ui.dialog.CustomCenterDialog
import com.lorvedor.module.livestudio.bean.solo.AnchorAcceptSoloEntity2
import com.obtavo.lib_base.sdk.ServerConfig
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.flavor.activity.HomeTabActivity
import com.qz.video.activity.live.LiveSoloActivity
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class SoloCallTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** The call dialog that shows the caller. */
    private fun callDialog(home: HomeTabActivity, caller: String): View = HomeStart.await {
        home.supportFragmentManager.fragments.filterIsInstance<CustomCenterDialog>().mapNotNull { it.view }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_dialog_content).text.contains(caller) }
    }

    @Test
    fun incomingCallShowsAndIsRefusedOrAccepted() {
        val home = HomeStart.openHome(server)
        // The app opened its message socket before the test pointed it at the server: open it there.
        MsgSocketClient.instance.initialize(ServerConfig.getSocketUrl(home), false)
        // No control of this build opens solo mode, so through the home screen's presenter.
        home.homePresenter.requestAnchorCall(10)
        waitUntil("solo mode open") { server.state.solos.values.any { it.get("anchor").asString == "10001" } }

        // A call refused: the server is told, and no solo screen opens.
        waitUntil("the call to reach the anchor") { server.callAnchor("10002", "10001") > 0 }
        callDialog(home, "10002").findViewById<View>(R.id.btn_dialog_negative).performClick()
        waitUntil("the refusal") { server.state.solos.values.any { it.getAsJsonArray("refused")?.map { c -> c.asString } == listOf("10002") } }
        assertNull(shadowOf(home).nextStartedActivity)

        // A call accepted: the server answers and the solo screen opens with the call.
        assertEquals(1, server.callAnchor("10003", "10001"))
        callDialog(home, "10003").findViewById<View>(R.id.btn_dialog_positive).performClick()
        assertTrue(LiveSoloActivity.isSoloRunning)
        waitUntil("the solo screen") { shadowOf(home).peekNextStartedActivity() != null }
        val solo = shadowOf(home).nextStartedActivity
        assertEquals(LiveSoloActivity::class.java.name, solo.component!!.className)
        val entity = solo.getParcelableExtra<AnchorAcceptSoloEntity2>("data")!!
        assertEquals("10003", entity.clientName)
        assertEquals(listOf("10003"), server.state.solos.values.filter { it.has("soloId") }.map { it.get("clientName").asString })
    }
}
