package com.dorvilio.cycle

import com.brivatix.ui.view.ExpandableTextView
import com.dorvilio.cycle.activity.CycleVideoBrowseActivity
import com.google.gson.JsonObject
import com.obtavo.cycle.R
import com.qz.flavor.activity.HomeStart
import com.talteren.bridge.auto_service.AutoService
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class CycleBrowseTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** A video post as the publish form leaves it on the server. */
    private fun publishVideo(name: String, text: String): Int {
        val post = JsonObject()
        post.addProperty("id", ++server.state.lastProductId)
        post.addProperty("name", name)
        post.addProperty("productType", 1)
        post.addProperty("topicId", 1)
        post.addProperty("text", text)
        post.addProperty("coverUrl", server.url() + "static/cover")
        post.addProperty("videoUrl", server.url() + "static/video")
        post.addProperty("price", 0)
        post.addProperty("previewSize", 15)
        server.state.products.add(post)
        return post.get("id").asInt
    }

    @Test
    fun aVideoPostOpensInItsBrowseScreen() {
        val id = publishVideo("10002", "海边的黄昏")
        val home = HomeStart.openHome(server)
        AutoService.loadCycleModuleService()!!.startCycleDetailActivity(home, id, 1)
        val browse = Robolectric.buildActivity(CycleVideoBrowseActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        HomeStart.waitUntil("the post") { browse.findViewById<ExpandableTextView>(R.id.tv_content).originalText == "海边的黄昏" }
        assertEquals(server.state.users["10002"]!!.get("nickname").asString, browse.findViewById<TextView>(R.id.tv_name).text.toString())
        HomeStart.waitUntil("the play count") { server.state.products.single().get("plays")?.asInt == 1 }
    }
}
