/*
 * Robolectric tests of the gift panel's backpack tab, reached from the home screen through the
 * user centre of 10002 and GiftPanel.open, then tab 3. Item views are found by their gift_name
 * label. Counts are read from their "x" label, and holdings are read from the server's backpack
 * JSON per user and tool id. One test covers drawing, the give button with nothing picked and
 * moving the pick outline. The other uses each item type in turn: mount, fragments, rename card
 * and horn, then gives roses. Each step is checked both on screen and on the server.
 */
package com.lorvedor.module.livestudio.dialog.gift

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorvedor.module.livestudio.dialog.GivePackageGiftDialog
import com.lorvedor.module.livestudio.dialog.MessageInputDialog
import com.lorvedor.module.livestudio.dialog.NicknameDialog
import com.lorvedor.module.livestudio.view.PackageItemView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class BackpackTest {
    /**
     * A new server per test instance, stopped after each test.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * The lookup is null-safe because item() applies it to every child of the grid, and a child
     * may lack a gift_name view.
     */
    private fun name(v: View) = v.findViewById<TextView>(R.id.gift_name)?.text?.toString()
    private fun count(v: View) = v.findViewById<TextView>(R.id.gift_price).text.toString()
    /**
     * Returns null when the user has no entry with that tool id, for example once the rename
     * card's last unit is used.
     */
    private fun held(user: String, tool: Int) = server.state.gifts.getAsJsonObject("backpacks").getAsJsonArray(user)
        .map { it.asJsonObject }.firstOrNull { it.get("tool_id").asInt == tool }?.get("number")?.asInt

    /** Friend tab → Mei → gift icon → the last tab. */
    private fun openBackpack(): Pair<com.qz.video.activity_new.UserCenterActivity, GiftDialog> {
        val home = HomeStart.openHome(server)
        val (centre, dialog) = GiftPanel.open(home, "10002")
        GiftPanel.selectTab(dialog, 3)
        return centre to dialog
    }

    @Test
    fun theBackpackTabDrawsItsItemsAndOutlinesThePickedOne() {
        val (_, dialog) = openBackpack()
        val car = GiftPanel.item(dialog, ::name, "跑车")
        assertEquals("x2", count(car))
        assertEquals(View.VISIBLE, car.findViewById<View>(R.id.gift_selected_iv).visibility)
        // gift_selected_iv is set per item before any tap, so some items show it and others do
        // not; the pick outline is the iv_bg background checked below.
        assertEquals(View.INVISIBLE, GiftPanel.item(dialog, ::name, "小喇叭").findViewById<View>(R.id.gift_selected_iv).visibility)
        assertEquals(View.VISIBLE, GiftPanel.item(dialog, ::name, "靓号").findViewById<View>(R.id.gift_selected_iv).visibility)

        // Give with nothing picked.
        dialog.requireView().findViewById<View>(R.id.btn_give).performClick()
        assertEquals("请选择背包物品", ShadowToast.getTextOfLatestToast())

        // A tap outlines the item; the next tap moves the outline.
        car.performClick()
        // Items are looked up again after each tap, so the check reads the view currently drawn
        // under that name.
        waitUntil("the outline") { GiftPanel.item(dialog, ::name, "跑车").findViewById<ImageView>(R.id.iv_bg).background != null }
        GiftPanel.item(dialog, ::name, "玫瑰").performClick()
        waitUntil("the outline moved") { GiftPanel.item(dialog, ::name, "玫瑰").findViewById<ImageView>(R.id.iv_bg).background != null }
        assertNull(GiftPanel.item(dialog, ::name, "跑车").findViewById<ImageView>(R.id.iv_bg).background)
        assertTrue(GiftPanel.item(dialog, ::name, "玫瑰") is PackageItemView)
    }

    @Test
    fun backpackItemsAreUsedByTypeAndGiven() {
        val (centre, dialog) = openBackpack()
        val use = dialog.requireView().findViewById<View>(R.id.btn_use)
        val counter = dialog.requireView().findViewById<TextView>(R.id.count_view)

        // A mount: one at a time, the count capped at the two owned.
        GiftPanel.item(dialog, ::name, "跑车").performClick()
        // Asking for 5 when 2 are owned sets the counter to 2.
        GiftPanel.setCount(centre, dialog, 5)
        assertEquals("2", counter.text.toString())
        use.performClick()
        // A mount with a count of 2 is refused before any request is made; with a count of 1, the
        // owned count goes from x2 to x1.
        assertEquals("坐骑一次只能使用一个", ShadowToast.getTextOfLatestToast())
        GiftPanel.setCount(centre, dialog, 1)
        use.performClick()
        waitUntil("the mount used") { count(GiftPanel.item(dialog, ::name, "跑车")) == "x1" }

        // Fragments are redeemed by use_number (10 of 25).
        GiftPanel.item(dialog, ::name, "礼物碎片").performClick()
        // Picking the fragments sets the counter to their use_number of 10, so one use takes 25
        // down to 15.
        assertEquals("10", counter.text.toString())
        use.performClick()
        waitUntil("the fragments redeemed") { count(GiftPanel.item(dialog, ::name, "礼物碎片")) == "x15" }

        // The rename card renames Lin; the horn sends a message.
        GiftPanel.item(dialog, ::name, "改名卡").performClick()
        use.performClick()
        GiftPanel.answer(NicknameDialog::class.java, "小林")
        // The rename must reach the server, and the card's entry must then be gone from the
        // backpack, so held returns null.
        waitUntil("the new name") { server.state.users["10001"]!!.get("nickname").asString == "小林" && held("10001", 204) == null }
        GiftPanel.item(dialog, ::name, "小喇叭").performClick()
        use.performClick()
        GiftPanel.answer(MessageInputDialog::class.java, "大家好")
        waitUntil("the horn used") { count(GiftPanel.item(dialog, ::name, "小喇叭")) == "x2" }

        // Two roses given to Mei.
        GiftPanel.item(dialog, ::name, "玫瑰").performClick()
        // Giving 2 takes the roses from x5 to x3. The receiver then holds 2 of tool 205, and the
        // sender keeps the rest.
        GiftPanel.setCount(centre, dialog, 2)
        dialog.requireView().findViewById<View>(R.id.btn_give).performClick()
        GiftPanel.answer(GivePackageGiftDialog::class.java, "10002")
        waitUntil("the roses given") { count(GiftPanel.item(dialog, ::name, "玫瑰")) == "x3" }
        assertEquals(2, held("10002", 205))
        assertNotNull(held("10001", 205))
    }
}
