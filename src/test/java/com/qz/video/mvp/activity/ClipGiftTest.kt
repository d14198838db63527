package com.qz.video.mvp.activity

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lorvedor.module.livestudio.dialog.gift.GiftPanel
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.activity_new.dialog.NobleOpenDialog
import com.qz.video.mvp.activity.ClipFeed.later
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class ClipGiftTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    private fun balance(asset: String) = server.state.users["10001"]!!.get(asset).asLong

    /** The clip's gift button, then the gift named name on the panel's page, send and the count in the menu that opens. */
    private fun send(screen: TikTokActivity, clip: View, name: String, count: String) {
        clip.findViewById<View>(R.id.gift).performClick()
        await {
            val pager = screen.findViewById<ViewPager>(R.id.gift_content_view_pager)
            (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }.flatMap { grid -> (0 until grid.childCount).map { grid.getChildAt(it) } }
                .firstOrNull { it.findViewById<TextView>(R.id.tv_gift_name).text == name }
        }.performClick()
        screen.findViewById<View>(R.id.send_gift_btn).performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text == count }.performClick()
    }

    @Test
    fun aGiftOnAClipAndANobleFromItsPanel() {
        val home = HomeStart.openHome(server)
        // The user centre's gift icon reads the user's balances; the clip's panel shows them as kept.
        val (centre, panel) = GiftPanel.open(home, "10006")
        panel.dismiss()
        val (screen, clip) = ClipFeed.openFirstClip(centre, 2)
        clip.findViewById<View>(R.id.gift).performClick()
        val coins = screen.findViewById<TextView>(R.id.e_coin_account_tv)
        assertEquals(screen.getString(R.string.e_coin_count, 5000), coins.text.toString())
        assertEquals(screen.getString(R.string.diamonds_count, 300), screen.findViewById<TextView>(R.id.e_diamonds_account_tv).text.toString())

        // Ten diamond rings (1000 diamonds) with 300: the tip, nothing sent.
        send(screen, clip, "钻石戒指", "10")
        assertEquals(screen.getString(R.string.msg_gift_buy_failed_barley_not_enough), ShadowToast.getTextOfLatestToast())
        assertEquals(300, balance("barley"))

        // A lollipop (10 coins): the clip counts it, the server charges it, the panel shows the balance answered.
        send(screen, clip, "棒棒糖", "1")
        waitUntil("the gift", later { clip.findViewById<TextView>(R.id.gift).text.toString() == "1" })
        assertEquals(4990, balance("ecoin"))
        assertEquals(screen.getString(R.string.e_coin_count, 4990), coins.text.toString())

        // The noble page: the first level (300 coins a month) bought with coins.
        screen.findViewById<View>(R.id.ll_open_vip).performClick()
        screen.findViewById<View>(R.id.vip_open).performClick()
        val confirm = await { ShadowDialog.getLatestDialog() as? NobleOpenDialog }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the noble") { server.state.home.nobles["10001"]?.get("level")?.asInt == 1 }
        assertEquals(4690, balance("ecoin"))
        clip.findViewById<View>(R.id.gift).performClick()
        assertEquals(screen.getString(R.string.e_coin_count, 4690), coins.text.toString())
    }
}
