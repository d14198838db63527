package com.dorvilio.cycle

import android.widget.LinearLayout
import com.dorvilio.cycle.fragment.CycleFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeTabActivity
import com.well.model.R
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

    /** The home's 发现 tab tapped: the cycle page it shows. */
    fun tapFinds(home: HomeTabActivity): CycleFragment {
        home.findViewById<LinearLayout>(R.id.home_tab_bar).getChildAt(1).performClick()
        return HomeStart.await {
            home.supportFragmentManager.findFragmentByTag("home_tab_1")!!.childFragmentManager.fragments
                .firstOrNull { it is CycleFragment && it.view != null } as CycleFragment?
        }
    }

    /** Home opened and its 发现 tab tapped: the cycle page, once its header has loaded. */
    fun openPage(server: StubServer): Pair<HomeTabActivity, CycleFragment> {
        val home = HomeStart.openHome(server)
        val page = tapFinds(home)
        HomeStart.waitUntil("the page") { page.mBinding.header.rvHotCycle.adapter!!.itemCount > 0 }
        return home to page
    }
}
