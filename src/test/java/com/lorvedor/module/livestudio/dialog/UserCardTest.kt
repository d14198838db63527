package com.lorvedor.module.livestudio.dialog

import android.view.View
import android.widget.TextView
import com.lorvedor.module.livestudio.chat.IMChatDialog
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.flavor.activity.HomeTabActivity
import com.well.model.R
import org.junit.After
import org.junit.Before
import com.lorvedor.module.livestudio.util.FastClickUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock

/** The room's user card; the screens that open it (the anchor's) are started by the host, so it opens it as they do. */
@RunWith(RobolectricTestRunner::class)
class UserCardTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** The fast-click window is kept in a static that outlives the test's clock; it starts afresh. */
    @Before
    fun freshClicks() {
        FastClickUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -500L)
    }

    private fun open(home: HomeTabActivity, name: String): View {
        UserInfoDialog.show(home.supportFragmentManager, name, false)
        val card = HomeStart.await { home.supportFragmentManager.findFragmentByTag("UserInfoDialog") as UserInfoDialog? }
        waitUntil("the user's info") { card.view?.findViewById<TextView>(R.id.user_id_tv)?.text == "ID:$name" }
        return card.requireView()
    }

    private fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
    }

    @Test
    fun theCardFollowsAndOpensTheChat() {
        val home = HomeStart.openHome(server)
        val card = open(home, "10002")
        assertEquals("Mei", card.findViewById<TextView>(R.id.user_name_tv).text)
        val fans = card.findViewById<TextView>(R.id.user_fans_tv)
        val before = fans.text.toString().toInt()
        val follow = card.findViewById<TextView>(R.id.user_follow_status_tv)
        assertEquals("+关注", follow.text)
        tap(follow)
        waitUntil("followed") { follow.text.toString() == home.getString(R.string.followed) }
        assertEquals("${before + 1}", fans.text)
        assertTrue(server.state.home.followed("10001").contains("10002"))

        tap(card.findViewById(R.id.user_private_chat_tv))
        val chat = HomeStart.await { home.supportFragmentManager.fragments.firstOrNull { it is IMChatDialog && it.view != null } }
        assertEquals("Mei", chat.requireView().findViewById<TextView>(R.id.tv_chat_nickname).text)
    }

    @Test
    fun aUserWithoutImAndOnesOwnCardOpenNoChat() {
        val home = HomeStart.openHome(server)
        tap(open(home, "10005").findViewById(R.id.user_private_chat_tv))
        assertEquals(home.getString(R.string.other_chat_error), ShadowToast.getTextOfLatestToast())

        val own = open(home, "10001")
        val follows = server.state.home.followed("10001").size
        tap(own.findViewById(R.id.user_follow_status_tv))
        tap(own.findViewById(R.id.user_private_chat_tv))
        HomeStart.waitUntil("the taps handled") { true }
        assertEquals(follows, server.state.home.followed("10001").size)
        assertFalse(home.supportFragmentManager.fragments.any { it is IMChatDialog })
    }
}
