package com.dorvilio.cycle

import com.dorvilio.cycle.fragment.CycleFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeTabActivity
import com.talteren.bridge.auto_service.AutoService
import server.StubServer

/** Posts put on the server as the publish form leaves them: a video (productType 1) or images (2), free unless priced. */
object CyclePosts {
    fun add(
        server: StubServer, name: String, topicId: Int, text: String, type: Int = 2,
        images: List<String> = listOf("image"), previewSize: Int = 1, plays: Int? = null, price: Int = 0
    ): JsonObject {
        val post = JsonObject()
        post.addProperty("id", ++server.state.lastProductId)
        post.addProperty("name", name)
        post.addProperty("productType", type)
        post.addProperty("topicId", topicId)
        post.addProperty("text", text)
        post.addProperty("coverUrl", server.url() + "static/cover")
        if (type == 1) post.addProperty("videoUrl", server.url() + "static/video")
        else if (images.isNotEmpty()) post.add("imageUrls", JsonArray().apply { images.forEach { add(server.url() + "static/" + it) } })
        post.addProperty("price", price)
        post.addProperty("previewSize", previewSize)
        plays?.let { post.addProperty("plays", it) }
        server.state.products.add(post)
        return post
    }

    /** Home opened, with the cycle page the module service gives added to it and its header loaded. */
    fun openPage(server: StubServer): Pair<HomeTabActivity, CycleFragment> {
        val home = HomeStart.openHome(server)
        val page = AutoService.loadCycleModuleService()!!.getCycleFragment() as CycleFragment
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        HomeStart.waitUntil("the page") { page.mBinding.header.rvHotCycle.adapter!!.itemCount > 0 }
        return home to page
    }
}
