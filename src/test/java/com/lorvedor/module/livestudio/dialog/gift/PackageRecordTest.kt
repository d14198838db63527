/*
 * Follows the gift panel's record entry to its full-screen dialog and checks the two tabs, the
 * paging and the empty state against a per-test stub server. Each tab's page is a
 * PackageRecordFragment, found among the dialog's child fragments by its "type" argument ("1" for
 * received, "2" for used). The test waits until that page has a view before it reads the page's
 * RecyclerView. The back arrow then has to remove the dialog from the centre's fragments.
 */
package com.lorvedor.module.livestudio.dialog.gift

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorvedor.module.livestudio.fragment.PackageRecordFragment
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PackageRecordTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun theRecordsListWhatWasGotAndUsedAPageAtATime() {
        val home = HomeStart.openHome(server)
        val (centre, dialog) = GiftPanel.open(home, "10002")
        val record = dialog.requireView().findViewById<View>(R.id.tv_package_record)
        // The record entry stays hidden until tab 3 of the panel is selected.
        assertEquals(View.GONE, record.visibility)
        GiftPanel.selectTab(dialog, 3)
        waitUntil("the record entry") { record.visibility == View.VISIBLE }
        record.performClick()
        // await polls until the lambda gives a non-null value; the dialog is matched only once its
        // view exists, so requireView cannot throw.
        val records = HomeStart.await { centre.supportFragmentManager.fragments.firstOrNull { it is PackageRecordDialog && it.view != null } }
        val root = records.requireView()
        // The dialog's root is sized to the full screen height.
        assertEquals(centre.resources.displayMetrics.heightPixels, root.findViewById<View>(R.id.cl_root).layoutParams.height)
        val tabs = root.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals("获取记录", tabs.getTabAt(0)!!.text)
        assertEquals("使用记录", tabs.getTabAt(1)!!.text)

        // Twelve got: ten, then the rest on a pull up.
        fun page(type: String) = HomeStart.await {
            records.childFragmentManager.fragments.firstOrNull { it is PackageRecordFragment && it.arguments?.getString("type") == type && it.view != null }
        }.requireView()
        val got = page("1")
        val list = got.findViewById<RecyclerView>(R.id.recycler_view)
        // The first load fills exactly 10 rows.
        waitUntil("the first page") { list.adapter!!.itemCount == 10 }
        // Triggers the load-more that a pull up would trigger.
        got.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        waitUntil("the next page") {
            // The clock is advanced 100 ms per poll, because the load-more only completes while
            // the main looper's time moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list.adapter!!.itemCount == 12
        }

        // Nothing used yet.
        tabs.getTabAt(1)!!.select()
        val used = page("2")
        waitUntil("the empty text") { used.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }
        // The empty text shows and the adapter holds no rows.
        assertEquals(0, used.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        root.findViewById<View>(R.id.iv_back).performClick()
        // The back arrow has to take the dialog out of the fragment manager completely.
        waitUntil("the records closed") { centre.supportFragmentManager.fragments.none { it is PackageRecordDialog } }
    }
}
