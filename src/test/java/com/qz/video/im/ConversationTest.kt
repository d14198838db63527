/*
 * One test checks the conversation list of the message centre against a StubServer, using the
 * MessageCentre helpers to connect, receive letters, open the screen and read its rows. It opens a
 * chat and drives the activity's lifecycle to check when the list reloads. Then it deletes a
 * conversation, first cancelled and then confirmed.
 */
package com.qz.video.im

import android.widget.TextView
import com.brivatix.ui.dialog.CustomCenterDialog
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.im.fragment.MessageCenterFragment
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
class ConversationTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** Long press on the row → delete: the confirmation it asks. */
    private fun askDelete(centre: ChatRoomListActivity, row: TextView): CustomCenterDialog {
        // A long press opens an item list, and item 1 of it is the delete choice.
        row.performLongClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val fragment = centre.supportFragmentManager.fragments.first { it is MessageCenterFragment }
        // The confirmation is a CustomCenterDialog added to the list fragment's child fragments,
        // and await waits until it has a view.
        return await { fragment.childFragmentManager.fragments.filterIsInstance<CustomCenterDialog>().firstOrNull { it.view != null } }
    }

    @Test
    fun aConversationOpensAndIsDeletedOnlyWhenConfirmed() {
        val home = HomeStart.openHome(server)
        val heard = MessageCentre.connect(server)
        MessageCentre.receive(server, heard, "10002", "你好")
        val controller = MessageCentre.open(home)
        val centre = controller.get()
        val list = MessageCentre.list(centre)
        // After the one letter, the list holds seven rows, with the new conversation at index 6.
        waitUntil("the conversation") { list.adapter!!.itemCount == 7 }

        // A tap opens the chat with the peer's IM id; on return the list is loaded again, once.
        MessageCentre.rows(list)[6].performClick()
        val chat = shadowOf(centre).nextStartedActivity
        assertEquals(IMChatActivity::class.java.name, chat.component!!.className)
        assertEquals("im-10002", chat.getStringExtra("extra_im_user_id"))
        MessageCentre.receive(server, heard, "10003", "在吗")
        // Pausing, stopping and resuming the activity stands for returning from the chat, which
        // triggers the reload that brings in the second letter.
        controller.pause().stop().restart().start().resume()
        waitUntil("the reload on return") { list.adapter!!.itemCount == 8 }
        MessageCentre.receive(server, heard, "10004", "晚上好")
        controller.pause().stop().restart().start().resume()
        // The sleep and idle give any reload time to arrive, and the count stays at 8, so the
        // second return loads nothing again.
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(8, list.adapter!!.itemCount)

        // Delete asks first; cancel keeps the conversation.
        val cancelled = askDelete(centre, MessageCentre.rows(list)[7])
        assertEquals("删除与Mei的聊天", cancelled.requireView().findViewById<TextView>(R.id.tv_dialog_content).text.toString())
        cancelled.requireView().findViewById<TextView>(R.id.btn_dialog_negative).performClick()
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Cancelling leaves the row and its text, the name and the last message joined by a
        // newline.
        assertEquals("Mei\n你好", MessageCentre.texts(list)[7])

        // Confirmed, it goes with its messages, and the list is loaded again (the letter that came meanwhile shows).
        askDelete(centre, MessageCentre.rows(list)[7]).requireView().findViewById<TextView>(R.id.btn_dialog_positive).performClick()
        // After the confirmed delete the last two rows are the two later conversations, newest
        // first, and the deleted one is gone.
        waitUntil("the list reloaded") { MessageCentre.texts(list).drop(6) == listOf("Yun\n晚上好", "Yan\n在吗") }
    }
}
