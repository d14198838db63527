package com.dorvilio.cycle

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvilio.cycle.activity.CyclePublishActivity
import com.dorvilio.cycle.fragment.CyclePublishFragment
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.obtavo.cycle.R
import com.qz.flavor.activity.HomeStart
import com.talteren.network.bean.cycle.CycleEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CyclePublishTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** Picks one picture as the picker would answer the gallery the tap opened. */
    private fun pick(slots: RecyclerView, position: Int, name: String) {
        // The picker takes taps less than 800 ms apart for a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        slots.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val media = LocalMedia()
        media.path = File.createTempFile(name, ".png").apply { writeBytes(ByteArray(64) { it.toByte() }) }.absolutePath
        media.mimeType = "image/png"
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
    }

    @Test
    fun publishingAnImagePostReachesTheServer() {
        val home = HomeStart.openHome(server)
        home.startActivity(Intent(home, CyclePublishActivity::class.java).putExtra("cycle", CycleEntity(1, "旅行")))
        val publish = Robolectric.buildActivity(CyclePublishActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val page = HomeStart.await { publish.supportFragmentManager.fragments.firstOrNull { it is CyclePublishFragment && it.view != null } as CyclePublishFragment? }
        val button = publish.findViewById<View>(R.id.btn_publish)
        assertTrue(!button.isEnabled)

        page.mBinding.etContent.setText("山顶的日出")
        val slots = page.mBinding.rvImage
        pick(slots, 0, "cover")
        HomeStart.waitUntil("the cover upload") { page.imageAdapter!!.getData()[0].isNotEmpty() && page.loadingDialog?.isShowing != true }
        slots.measure(0, 0); slots.layout(0, 0, 1080, 1920)
        pick(slots, 1, "image")
        HomeStart.waitUntil("the image upload") { page.currentIndex == 1 && button.isEnabled }

        button.performClick()
        HomeStart.waitUntil("the post") { publish.isFinishing }
        val post = server.state.products.single()
        assertEquals("10001", post.get("name").asString)
        assertEquals(1, post.get("topicId").asInt)
        assertEquals("山顶的日出", post.get("text").asString)
        assertEquals(1, post.getAsJsonArray("imageUrls").size())
        assertTrue(server.state.uploads.values.all { it == 64L })
    }
}
