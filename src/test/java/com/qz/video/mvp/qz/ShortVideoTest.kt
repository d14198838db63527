/*
 * Follows a short video from a user centre into its detail screen, against a stub server stopped
 * after the test. It opens user 10006's centre, waits for the short video tab to list two items,
 * and opens video 1 through the app module service. The detail activity is built by hand from the
 * intent that service started. The test then checks the nickname, the like count, the start of
 * playback and a like that raises the count.
 */
package com.qz.video.mvp.qz

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.autoservice.AppModuleServiceImpl
import com.qz.video.fragment.UserPageShortVideoFragment
import com.qz.video.mvp.qz.activity.YZBTikTokOnlyDetailActivity
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class ShortVideoTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun aShortVideoFromTheUserCentrePlaysAndTakesALike() {
        val home = HomeStart.openHome(server)
        // Tao's centre from the friend tab, its short video tab.
        val centre = HomeStart.openUserCentre(home, "10006")
        // The tab fragment's view is itself the RecyclerView. await polls until a
        // UserPageShortVideoFragment with a created view is attached.
        val tab = HomeStart.await { centre.supportFragmentManager.fragments.firstOrNull { it is UserPageShortVideoFragment && it.view != null } }
        val list = tab.requireView() as RecyclerView
        // Each row's item view is a TextView showing the video's title.
        waitUntil("Tao's videos") { list.adapter!!.itemCount == 2 && (list.findViewHolderForAdapterPosition(0)?.itemView as TextView?)?.text == "海边日落" }

        // The app module service opens the video by id: Tao's, playing once prepared.
        AppModuleServiceImpl().startYZBTikTokOnlyDetailActivity(centre, "1")
        val opened = shadowOf(centre).nextStartedActivity
        // Checks that the service really started the detail activity before that intent is built
        // by hand.
        assertEquals(YZBTikTokOnlyDetailActivity::class.java.name, opened.component!!.className)
        val video = Robolectric.buildActivity(YZBTikTokOnlyDetailActivity::class.java, opened).setup().get()
        val praise = video.findViewById<TextView>(R.id.praise)
        waitUntil("the details") { video.findViewById<TextView>(R.id.nick_name).text.toString() == "Tao" && praise.text.toString() == "3" }
        // The cover hides once the player is prepared, so GONE here means playback has started.
        waitUntil("playing") { video.findViewById<View>(R.id.cover_image).visibility == View.GONE }

        // A like counts on the server: the count grows by one.
        praise.performClick()
        // Both the selected state and the count going from 3 to 4 must change, so the like is
        // shown as taken and counted.
        waitUntil("the like") { praise.isSelected && praise.text.toString() == "4" }
    }
}
