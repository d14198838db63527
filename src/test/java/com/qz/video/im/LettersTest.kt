/*
 * Checks that the message centre lists a received letter as a row after the six fixed group rows,
 * and that a second letter followed by a pull puts the newer conversation above the older. The
 * server sends each letter to user 10001. The MessageCentre helpers connect the IM channel, open
 * the centre from the Mine tab and read the rows as text.
 */
package com.qz.video.im

import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class LettersTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun aLetterIsListedAfterTheGroupsAndTheLatestConversationFirst() {
        val home = HomeStart.openHome(server)
        val heard = MessageCentre.connect(server)
        MessageCentre.receive(server, heard, "10002", "你好")

        val centre = MessageCentre.open(home).get()
        val list = MessageCentre.list(centre)
        val groups = listOf("小秘书", "新朋友", "客服", "动态通知", "我的寻觅", "活动中心")
        waitUntil("the groups and the conversation") { list.adapter!!.itemCount == 7 }
        // The malformed message added no row.
        assertEquals(groups + "Mei\n你好", MessageCentre.texts(list))

        MessageCentre.receive(server, heard, "10003", "在吗")
        MessageCentre.pull(centre)
        waitUntil("the second conversation") { list.adapter!!.itemCount == 8 }
        // Each row reads name, newline, last text, so Yan's newer conversation comes before Mei's.
        assertEquals(groups + listOf("Yan\n在吗", "Mei\n你好"), MessageCentre.texts(list))
    }
}
