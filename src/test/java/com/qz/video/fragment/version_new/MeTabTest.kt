/*
 * One test opens the fourth home tab against a StubServer that has 12345 followers for user 10001
 * and no phone for that user. It checks the profile texts, the copied id, the screens opened by
 * the three counts, and what the certification menu entry does without a phone.
 */
package com.qz.video.fragment.version_new

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.activity_new.UserCenterActivity
import com.qz.video.activity_new.activity.message.AttentionActivity
import com.qz.video.activity_new.activity.message.FansActivity
import com.qz.video.adapter_new.MineListAdapter
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun theMeTabShowsMyProfileAndOpensItsCounts() {
        // 12345 followers are shown as "1.2w", that is 12345 ÷ 10000 printed with one decimal.
        repeat(12345) { server.state.home.followed("fan$it").add("10001") }
        // Without a bound phone the certification entry only asks to bind one.
        server.state.users["10001"]!!.remove("phone")
        val home = HomeStart.openHome(server)
        // Child 3 of the tab bar is the fourth tab, and its fragment is looked up by the tag
        // "home_tab_3".
        home.findViewById<LinearLayout>(R.id.home_tab_bar).getChildAt(3).performClick()
        // await retries until the tab's fragment exists and has a view, because the tab is added
        // after the click.
        val me = HomeStart.await { home.supportFragmentManager.findFragmentByTag("home_tab_3")?.view }
        fun text(id: Int) = me.findViewById<TextView>(id).text.toString()
        waitUntil("my profile") { text(R.id.tv_name) == "Lin" }
        assertEquals("ID:10001", text(R.id.tv_id))
        assertEquals("1", text(R.id.tv_level))
        // The three counts are followers, followed and trends, in that order.
        assertEquals(listOf("1.2w", "1", "0"), listOf(text(R.id.tv_fans), text(R.id.tv_follow), text(R.id.tv_trends)))

        me.findViewById<View>(R.id.tv_copy).performClick()
        val clipboard = home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("10001", clipboard.primaryClip!!.getItemAt(0).text.toString())

        me.findViewById<View>(R.id.tv_fans).performClick()
        assertEquals(FansActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        me.findViewById<View>(R.id.tv_follow).performClick()
        assertEquals(AttentionActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        me.findViewById<View>(R.id.tv_trends).performClick()
        val centre = shadowOf(home).nextStartedActivity
        assertEquals(UserCenterActivity::class.java.name, centre.component!!.className)
        // The trends count opens the user centre on tab index 1, and the extra falls back to 0
        // when absent.
        assertEquals(1, centre.getIntExtra("extra_tab_index", 0))

        val list = me.findViewById<RecyclerView>(R.id.rv_list)
        val menu = list.adapter as MineListAdapter
        waitUntil("the menu") { menu.data.any { it.title == home.getString(R.string.attestation_name) } }
        // The item click listener is called directly with the index of the certification entry,
        // which avoids laying out and tapping the row.
        menu.getOnItemClickListener()!!.onItemClick(menu, list, menu.data.indexOfFirst { it.title == home.getString(R.string.attestation_name) })
        // Idling the main looper lets the dialog show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        val tip = ShadowDialog.getLatestDialog()
        assertEquals(true, tip.isShowing)
        assertEquals(home.getString(R.string.common2_bind_phone_tip), tip.findViewById<TextView>(R.id.tv_dialog_content).text.toString())
        // No web dialog is added, so without a phone the entry stops at the bind tip.
        assertEquals(null, home.supportFragmentManager.findFragmentByTag("WebViewBottomDialog"))
    }
}
