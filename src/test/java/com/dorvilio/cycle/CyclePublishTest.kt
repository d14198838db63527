/*
 * Checks the publish flow: an image post sent from the form, a video post reached through the
 * friends tab's publish menu with its cycle picked in the chooser, and a user found by id in the
 * search dialog. A pick taps a control and then answers the picker's result listener with a temp
 * file, as the gallery would; uploads go to the stub server, and the test checks the stored post
 * and the upload sizes there. The publish button stays disabled until the text and the uploads are
 * in place, so each step waits for its upload before the next one starts.
 */
package com.dorvilio.cycle

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.qz.video.dialog.SearchAnchorDialog
import androidx.recyclerview.widget.RecyclerView
import com.dorvilio.cycle.activity.CycleChooseActivity
import com.dorvilio.cycle.activity.CyclePublishActivity
import com.dorvilio.cycle.adapter.CycleChooseAdapter
import com.dorvilio.cycle.fragment.CyclePublishFragment
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.obtavo.cycle.R
import com.qz.flavor.activity.HomeStart
import com.qz.video.fragment.version_new.MakeFriendsFragment
import com.qz.video.dialog.HomePublishPopup
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.robolectric.shadows.ShadowToast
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
        // The tapped control is the slot's row, and the file is always a PNG with no duration.
        slots.findViewHolderForAdapterPosition(position)!!.itemView.let { pick(it, name, "image/png", 0) }
    }

    /** Taps control and answers the gallery it opened with one file of the given type and length. */
    private fun pick(control: View, name: String, mime: String, duration: Long) {
        // The picker takes taps less than 800 ms apart for a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The tap comes before the answer, because the answer goes through the result listener
        // held by the picker's config.
        control.performClick()
        val media = LocalMedia()
        // Every temp file holds 64 bytes, the size the upload check below expects.
        media.path = File.createTempFile(name, ".bin").apply { writeBytes(ByteArray(64) { it.toByte() }) }.absolutePath
        media.mimeType = mime
        // The duration is in milliseconds and is checked against the video length limit.
        media.duration = duration
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
    }

    /** The publish screen opened for cycle 1 (旅行) from the home screen, with its form. */
    private fun openPublish(): Pair<CyclePublishActivity, CyclePublishFragment> {
        val home = HomeStart.openHome(server)
        // The start is only recorded, with cycle 1 preset in the extra; the recorded intent then
        // builds the activity.
        home.startActivity(Intent(home, CyclePublishActivity::class.java).putExtra("cycle", CycleEntity(1, "旅行")))
        val publish = Robolectric.buildActivity(CyclePublishActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        return publish to HomeStart.await { publish.supportFragmentManager.fragments.firstOrNull { it is CyclePublishFragment && it.view != null } as CyclePublishFragment? }
    }

    @Test
    fun publishingAnImagePostReachesTheServer() {
        val (publish, page) = openPublish()
        val button = publish.findViewById<View>(R.id.btn_publish)
        // Nothing has been entered yet, so publishing is disabled.
        assertTrue(!button.isEnabled)

        page.mBinding.etContent.setText("山顶的日出")
        val slots = page.mBinding.rvImage
        pick(slots, 0, "cover")
        // Waits until the first slot holds an uploaded value and the loading dialog has closed.
        HomeStart.waitUntil("the cover upload") { page.imageAdapter!!.getData()[0].isNotEmpty() && page.loadingDialog?.isShowing != true }
        // Lays the slot list out at 1080×1920, so the second slot gets a view holder that pick can
        // tap.
        slots.measure(0, 0); slots.layout(0, 0, 1080, 1920)
        pick(slots, 1, "image")
        HomeStart.waitUntil("the image upload") { page.currentIndex == 1 && button.isEnabled }

        button.performClick()
        HomeStart.waitUntil("the post") { publish.isFinishing }
        // single() fails unless exactly one post was stored.
        val post = server.state.products.single()
        assertEquals("10001", post.get("name").asString)
        assertEquals(1, post.get("topicId").asInt)
        assertEquals("山顶的日出", post.get("text").asString)
        // Two files were picked, but the first slot is the cover, so one image URL is stored.
        assertEquals(1, post.getAsJsonArray("imageUrls").size())
        // Each upload the server received is 64 bytes long, the size of the temp files.
        assertTrue(server.state.uploads.values.all { it == 64L })
    }

    @Test
    fun aVideoPostFromThePublishMenuTakesItsCycleFromTheChooser() {
        val home = HomeStart.openHome(server)
        // Storage read access is granted before the publish menu is used.
        shadowOf(home.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val friends = HomeStart.openFriendTab(home)
        friends.requireView().findViewById<View>(R.id.iv_publish).performClick()
        // Lets the popup show; it is then reached through MakeFriendsFragment's getPublishPopup by
        // reflection.
        shadowOf(Looper.getMainLooper()).idle()
        (MakeFriendsFragment::class.java.getDeclaredMethod("getPublishPopup").apply { isAccessible = true }
            .invoke(friends) as HomePublishPopup).findViewById<View>(R.id.ll_cycle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val publish = Robolectric.buildActivity(CyclePublishActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        (publish.mBinding.magicIndicator.navigator as CommonNavigator).getTitleContainer()!!.getChildAt(1).performClick()
        // The second indicator tab shows the video form, the fragment whose mediaType is "1".
        val page = HomeStart.await { publish.supportFragmentManager.fragments.firstOrNull { it is CyclePublishFragment && it.mediaType == "1" && it.view != null } as CyclePublishFragment? }

        // A video over 20 minutes is refused before any upload.
        pick(page.mBinding.llVideo, "long", "video/mp4", 21 * 60 * 1000L)
        // 21 minutes is over the limit, so the result is only a toast and nothing reaches the
        // server.
        assertEquals(publish.getString(R.string.cycle_publish_video_tip), ShadowToast.getTextOfLatestToast())
        assertTrue(server.state.uploads.isEmpty())
        // 10 s is within the limit.
        pick(page.mBinding.llVideo, "video", "video/mp4", 10_000L)
        HomeStart.waitUntil("the video upload") { page.mBinding.ivVideoDelete.visibility == View.VISIBLE }
        pick(page.mBinding.llCover, "cover", "image/png", 0)
        HomeStart.waitUntil("the cover upload") { page.mBinding.ivCoverDelete.visibility == View.VISIBLE }
        page.mBinding.etContent.setText("海边的黄昏")

        // No cycle yet: publish asks for one; the chooser gives it.
        publish.mBinding.btnPublish.performClick()
        // Without a cycle, publishing only shows a toast.
        assertEquals(publish.getString(R.string.cycle_not_choose), ShadowToast.getTextOfLatestToast())
        page.mBinding.tvChoose.performClick()
        // The chooser is started for a result; it is built from that intent, its first cycle is
        // tapped, and its result is handed back to publish by hand.
        val asked = shadowOf(publish).nextStartedActivityForResult
        val chooser = Robolectric.buildActivity(CycleChooseActivity::class.java, asked.intent).setup().get()
        val cycles = chooser.mBinding.rvCycle.adapter as CycleChooseAdapter
        HomeStart.waitUntil("the cycles") { cycles.data.isNotEmpty() }
        cycles.getOnItemClickListener()!!.onItemClick(cycles, chooser.mBinding.rvCycle, 0)
        shadowOf(publish).receiveResult(asked.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        HomeStart.waitUntil("the cycle") { page.mBinding.tvCycle.text == cycles.data[0].title }

        // A second passes since the earlier publish tap, so this one is not taken as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        publish.mBinding.btnPublish.performClick()
        HomeStart.waitUntil("the post") { publish.isFinishing }
        val post = server.state.products.single()
        assertEquals(1, post.get("productType").asInt)
        // The post's topic is the cycle picked in the chooser.
        assertEquals(cycles.data[0].id, post.get("topicId").asInt)
    }

    @Test
    fun choosingAUserFindsThemByTheirId() {
        val (publish, page) = openPublish()
        page.mBinding.tvChooseUser.performClick()
        val dialog = HomeStart.await { publish.supportFragmentManager.fragments.firstOrNull { it is SearchAnchorDialog && it.view != null } }.requireView()
        dialog.findViewById<EditText>(R.id.et_search_name).setText("10002")
        dialog.findViewById<View>(R.id.tv_search).performClick()
        val users = dialog.findViewById<LinearLayout>(R.id.ll_users)
        // Waits until the search for id 10002 returns exactly one user.
        HomeStart.waitUntil("the user found") { users.childCount == 1 }
        users.getChildAt(0).performClick()
        // The chosen user's name fills the form, and the user row becomes visible.
        assertEquals("Mei", page.mBinding.tvCycleUser.text.toString())
        assertEquals(View.VISIBLE, page.mBinding.llCycleUser.visibility)
    }
}
