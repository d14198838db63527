/*
 * Checks what tapping each fixed group row in the message centre does. Two rows start a screen
 * that carries the group name as an extra, and one starts a list screen. The customer-service row
 * does nothing without a key and toasts a failed start with one. A type the build does not know
 * toasts instead of starting anything. Each test starts its own server and stops it afterwards.
 */
package com.qz.video.im

import android.os.Looper
import com.lorvedor.module.livestudio.activity.MySeekListActivity
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.activity_new.activity.NotificationTrendActivity
import com.qz.video.activity_new.activity.message.NewFriendsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class MessageGroupsTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** The message centre from the Mine tab, its groups listed. */
    private fun centre(): ChatRoomListActivity {
        val home = HomeStart.openHome(server)
        // The IM store is cleared so conversations received by earlier tests in this JVM do not
        // add rows to the count of six.
        MessageCentre.clearStore()
        val centre = MessageCentre.open(home).get()
        // Six rows means only the groups, with no conversation among them.
        waitUntil("the groups") { MessageCentre.list(centre).adapter!!.itemCount == 6 }
        return centre
    }

    private fun tap(centre: ChatRoomListActivity, row: Int) {
        // rows creates and binds a fresh view holder for each position, so the click goes to a
        // view bound at that row.
        MessageCentre.rows(MessageCentre.list(centre))[row].performClick()
        // Idling the main looper runs the click's posted work before the started activity or toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachGroupOpensItsScreenTitledWithTheGroup() {
        val centre = centre()
        for ((row, screen, title) in listOf(
            Triple(1, NewFriendsActivity::class.java, "新朋友"),
            Triple(3, NotificationTrendActivity::class.java, "动态通知")
        )) {
            tap(centre, row)
            // nextStartedActivity takes the intent off the queue, so each later check sees only
            // what the next tap started.
            val opened = shadowOf(centre).nextStartedActivity
            assertEquals(screen.name, opened.component!!.className)
            assertEquals(title, opened.getStringExtra("extra_message_group_name"))
        }
        tap(centre, 4)
        assertEquals(MySeekListActivity::class.java.name, shadowOf(centre).nextStartedActivity.component!!.className)

        // Customer service without a key: nothing.
        tap(centre, 2)
        assertNull(shadowOf(centre).nextStartedActivity)
        // The latest toast of the whole test is read, so this also holds for every tap before it.
        assertNull(ShadowToast.getTextOfLatestToast())
        // A type this build does not know.
        tap(centre, 5)
        assertNull(shadowOf(centre).nextStartedActivity)
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun customerServiceWithAKeyShowsItsFailedStart() {
        // The key is set in the server state before the home screen opens.
        server.state.meiqiaAccessKey = "mq-key"
        val centre = centre()
        tap(centre, 2)
        // Only the toast's prefix is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("int failure message = "))
        assertNull(shadowOf(centre).nextStartedActivity)
    }
}
