/*
 * Publishes a trend of text plus pictures from the friend tab's publish popup against a
 * StubServer, checking the empty guard, a refused upload and its retry. The popup is reached by
 * reflection on MakeFriendsFragment's getPublishPopup, and PulishDynamicActivity is built from the
 * intent the popup starts. Pictures are fed in by calling the picture selector's result listener
 * directly. Between the refused try and the retry, one picture file is rewritten so the second
 * upload goes through, and the server's uploads and trends are checked after each submit.
 */
package com.qz.video.activity_new.activity

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatix.ui.dialog.ActionCustomDialog
import com.brivatix.ui.dialog.CustomCenterDialog
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.activity_new.activity.userInfo.PulishDynamicActivity
import com.qz.video.dialog.HomePublishPopup
import com.qz.video.fragment.version_new.MakeFriendsFragment
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PublishTrendTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Writes a temporary .png holding the bytes 0, 1, 2 and so on up to the given count; a count
     * of 0 leaves the file empty. Only the path and the mime type are set on the LocalMedia.
     */
    private fun picture(name: String, bytes: Int) = LocalMedia().apply {
        path = File.createTempFile(name, ".png").apply { writeBytes(ByteArray(bytes) { it.toByte() }) }.absolutePath
        mimeType = "image/png"
    }

    @Test
    fun aTrendWithTwoPicturesIsPublishedAndARefusedUploadIsRetried() {
        val home = HomeStart.openHome(server)
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val friends = HomeStart.openFriendTab(home)
        friends.requireView().findViewById<View>(R.id.iv_publish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // getPublishPopup is looked up with getDeclaredMethod and called with access checks turned
        // off.
        val popup = MakeFriendsFragment::class.java.getDeclaredMethod("getPublishPopup").apply { isAccessible = true }.invoke(friends) as HomePublishPopup
        popup.findViewById<View>(R.id.ll_trend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The popup's trend choice only records a started intent, and the publish screen is built
        // from that intent.
        val publish = Robolectric.buildActivity(PulishDynamicActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val submit = publish.findViewById<View>(R.id.tv_publish_submit)

        // Nothing written or picked: nothing is sent.
        submit.performClick()
        assertEquals(publish.getString(R.string.publish_empty), ShadowToast.getTextOfLatestToast())
        // The empty submit sends no upload to the server.
        assertTrue(server.state.uploads.isEmpty())

        // Text and two pictures from the album; the second is still empty, so the server refuses it.
        publish.findViewById<EditText>(R.id.et_publish_content).setText("周末去爬山")
        publish.findViewById<View>(R.id.tv_publish_add).performClick()
        val sheet = await { publish.supportFragmentManager.fragments.filterIsInstance<ActionCustomDialog>().firstOrNull { it.view != null } }
        val items = sheet.requireView().findViewById<RecyclerView>(R.id.content_view)
        // measure(0, 0) passes UNSPECIFIED specs, and the layout then sizes the sheet's list to
        // 1080×1920 so its item view holders exist.
        items.measure(0, 0); items.layout(0, 0, 1080, 1920)
        assertEquals(publish.getString(R.string.publish_pick_pictures), (items.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val late = picture("late", 0)
        // Hands both pictures to the selector's result listener as if they were picked in the
        // album. late is kept so its file can be rewritten later.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(picture("summit", 64), late))
        submit.performClick()
        // The empty file fails its upload, so the failure dialog shows and no trend is stored.
        val failed = await { publish.supportFragmentManager.fragments.filterIsInstance<CustomCenterDialog>().firstOrNull { it.view != null } }
        assertEquals(publish.getString(R.string.publish_failed), failed.requireView().findViewById<TextView>(R.id.tv_dialog_content).text.toString())
        assertTrue(server.state.trends.isEmpty())

        // Retried once the file is written: the trend goes with both pictures.
        File(late.path).writeBytes(ByteArray(32) { it.toByte() })
        // With 32 bytes now in the same path, the dialog's positive button retries the publish.
        failed.requireView().findViewById<View>(R.id.btn_dialog_positive).performClick()
        waitUntil("the trend") { publish.isFinishing }
        val trend = server.state.trends.single()
        assertEquals("10001", trend.get("name").asString)
        assertEquals("周末去爬山", trend.get("content").asString)
        assertEquals(2, trend.getAsJsonArray("images").size())
        // Keeping only sizes above 0 leaves the two accepted files, at 64 and 32 bytes.
        assertEquals(listOf(64L, 32L), server.state.uploads.values.filter { it > 0 })
    }
}
