package com.qz.video.im

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class SecretaryTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun groupMessagesShowOldestFirstUnderTheGroupName() {
        val home = HomeStart.openHome(server)
        // The extras the message centre gives a message group.
        val intent = Intent(home, NewSecretaryActivity::class.java)
            .putExtra("extra_message_group_id", 1L)
            .putExtra("extra_message_group_name", "小秘书")
        // Not made visible: the refresh layout's attach step needs design-library classes this build lacks.
        val secretary = Robolectric.buildActivity(NewSecretaryActivity::class.java, intent).create().start().resume().get()
        assertEquals("小秘书", secretary.findViewById<TextView>(R.id.tv_common_title).text.toString())
        val list = secretary.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("the messages") { list.adapter!!.itemCount == 2 }
        val texts = (list.adapter as SecretaryAdapter).data.map { it.content!!.data!!.text }
        assertEquals(listOf("欢迎来到这里", "今晚八点有新活动"), texts)
    }
}
