/*
 * Checks locked paid posts: a video locks once its preview has played, an image post locks the
 * pictures past its preview, and a gift at the post's price sent from the lock's panel unlocks the
 * post. Each test seeds a priced post, opens it from its author's user centre through openPost,
 * advances the main looper's clock with play, and checks the lock view and the coins the server
 * holds for user 10001. sendLockGift expects a tap on the lock's unlock control first, because it
 * waits for the gift dialog that tap opens.
 */
package com.dorvilio.cycle

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.dorvilio.cycle.activity.CycleImageBrowseActivity
import com.dorvilio.cycle.activity.CycleVideoBrowseActivity
import com.dorvilio.cycle.adapter.CycleProductAdapter
import com.dorvilio.cycle.dialog.CycleGiftDialog
import com.dorvilio.cycle.fragment.CycleProductFragment
import com.lorvedor.module.livestudio.dialog.gift.GiftDialog
import com.lorvedor.module.livestudio.dialog.gift.GiftPanel
import com.obtavo.cycle.R
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.activity_new.UserCenterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CyclePaidPostTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * The server's stored balance for user 10001; gifts are charged there, so it shows whether a
     * send went through.
     */
    private fun coins() = server.state.users["10001"]!!.get("ecoin").asLong

    /** The author's centre → cycle tab → the post, in the video browser (or the image browser's intent). */
    private fun openVideo(centre: UserCenterActivity): CycleVideoBrowseActivity =
        Robolectric.buildActivity(CycleVideoBrowseActivity::class.java, openPost(centre)).setup().get()

    /**
     * Selects the centre's pager page holding a CycleProductFragment, waits for its list, taps the
     * first post, and returns the intent the centre started so the caller can build the browser
     * from it.
     */
    private fun openPost(centre: UserCenterActivity): Intent {
        val pager = centre.findViewById<ViewPager>(R.id.viewpager2)
        // The page index is found from the type that getItem gives for each index, so the tab
        // order is not assumed.
        pager.currentItem = (0 until pager.adapter!!.count).first { (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(it) is CycleProductFragment }
        // Uses the fragment instance that has a view in the manager, not the one getItem returned
        // above.
        val posts = await { centre.supportFragmentManager.fragments.firstOrNull { it is CycleProductFragment && it.view != null } as CycleProductFragment? }
        val list = posts.mBinding.rvCycle.adapter as CycleProductAdapter
        waitUntil("the post") { list.data.isNotEmpty() }
        // Each test seeds one post, so row 0 is that post.
        list.getOnItemClickListener()!!.onItemClick(list, posts.mBinding.rvCycle, 0)
        return shadowOf(centre).nextStartedActivity
    }

    /** The gift panel a lock opened: its one gift at the price, sent. */
    private fun sendLockGift(screen: FragmentActivity) {
        val gifts = await { screen.supportFragmentManager.fragments.firstOrNull { it is CycleGiftDialog && it.view != null } }
            .requireView().findViewById<LinearLayout>(R.id.ll_gift)
        // The panel must list exactly one gift, labelled with the same price of 10 that the post
        // asks.
        waitUntil("the gifts") { gifts.childCount == 1 }
        assertEquals("棒棒糖  10", (gifts.getChildAt(0) as TextView).text.toString())
        gifts.getChildAt(0).performClick()
    }

    /** Plays on for seconds of the player's clock. */
    private fun play(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * The post previews 2 s of a 10-coin video; it is by user 10002, so the lock applies to the
     * viewer.
     */
    @Test
    fun aPaidVideoLocksAfterItsPreviewAndAGiftAtItsPriceUnlocksIt() {
        // 棒棒糖 costs 10 coins, the post's price; 2 s play free.
        CyclePosts.add(server, "10002", 1, "海边的黄昏", type = 1, previewSize = 2, price = 10)
        val player = openVideo(HomeStart.openUserCentre(HomeStart.openHome(server), "10002"))
        val lock = player.mBinding!!.lockView
        // At 1 s the free preview is still playing.
        play(1)
        assertEquals(View.GONE, lock.visibility)
        // 4 s in total is past the 2 s preview.
        play(3)
        waitUntil("the lock") { lock.visibility == View.VISIBLE }

        // The lock's gift panel lists the gifts at the price; one sent unlocks the post here and on the server.
        lock.findViewById<View>(R.id.tv_unlock).performClick()
        sendLockGift(player)
        waitUntil("the unlock") { lock.visibility == View.GONE }
        // One 10-coin gift leaves 4990.
        assertEquals(4990, coins())
        // Playing on past the preview keeps the lock hidden.
        play(5)
        assertEquals(View.GONE, lock.visibility)
        // A second browser built from a copy of the same intent loads the post again, so its
        // unlocked state has to come from the server.
        val again = Robolectric.buildActivity(CycleVideoBrowseActivity::class.java, Intent(player.intent)).setup().get()
        play(5)
        // Waits until the reopened post shows its one gift in the count.
        waitUntil("the reopened post") { again.mBinding!!.tvCount.text.endsWith("1礼物") }
        assertEquals(View.GONE, again.mBinding!!.lockView.visibility)

        // A gift from the comment bar is thanked and unlocks nothing.
        again.mBinding!!.layoutComment.findViewById<View>(R.id.iv_gift).performClick()
        // The comment bar opens the general GiftDialog, not the lock's CycleGiftDialog.
        val panel = await { again.supportFragmentManager.fragments.firstOrNull { it is GiftDialog && it.view != null } as GiftDialog? }
        GiftPanel.item(panel, { it.findViewById<TextView>(R.id.tv_gift_name)?.text?.toString() }, "棒棒糖").performClick()
        panel.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        GiftPanel.pickCount(0)
        waitUntil("the thanks") { ShadowToast.getTextOfLatestToast() == "赠送成功！" }
        // Another 10 coins are charged; the post was already unlocked, so the lock does not
        // change.
        assertEquals(4980, coins())
    }

    @Test
    fun aGiftPastTheCoinsIsRefusedAndTheLockStays() {
        // 5 coins is below the price of 10.
        server.state.users["10001"]!!.addProperty("ecoin", 5)
        CyclePosts.add(server, "10002", 1, "海边的黄昏", type = 1, previewSize = 2, price = 10)
        val player = openVideo(HomeStart.openUserCentre(HomeStart.openHome(server), "10002"))
        val lock = player.mBinding!!.lockView
        // The preview plays on from whenever the player has started.
        waitUntil("the lock") { play(1); lock.visibility == View.VISIBLE }
        lock.findViewById<View>(R.id.tv_unlock).performClick()
        sendLockGift(player)
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "余额不足" }
        // Both the lock and the balance stay as they were.
        assertEquals(View.VISIBLE, lock.visibility)
        assertEquals(5, coins())
    }

    @Test
    fun aPaidImagePostLocksThePicturesPastItsPreview() {
        // Three pictures with a preview of 1, so only the first picture is free.
        CyclePosts.add(server, "10002", 1, "山间小路", images = listOf("a", "b", "c"), previewSize = 1, price = 10)
        val start = openPost(HomeStart.openUserCentre(HomeStart.openHome(server), "10002"))
        val browser = Robolectric.buildActivity(CycleImageBrowseActivity::class.java, start).setup().get()
        // Moves the first row's ViewPager2 to page and returns that page's unlock control, or null
        // while the row, the pager or the page has no view yet; child 0 of a ViewPager2 is its
        // inner RecyclerView.
        fun unlock(page: Int): View? {
            val pages = browser.mBinding.rvCycle.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ViewPager2>(R.id.view_pager)
            pages?.currentItem = page
            shadowOf(Looper.getMainLooper()).idle()
            return (pages?.getChildAt(0) as RecyclerView?)?.findViewHolderForAdapterPosition(page)?.itemView?.findViewById(R.id.tv_unlock)
        }
        // A preview of 1: the first picture is free, the second is the first locked.
        waitUntil("the free picture") { unlock(0)?.visibility == View.GONE }
        await { unlock(1)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
        sendLockGift(browser)
        waitUntil("the unlock") { unlock(1)?.visibility == View.GONE }
        assertEquals(4990, coins())
    }

    @Test
    fun onesOwnPaidVideoNeverLocks() {
        // The author is user 10001, whose balance coins() reads, so this is the viewer's own post.
        CyclePosts.add(server, "10001", 1, "夜市小吃", type = 1, previewSize = 1, price = 10)
        val player = openVideo(HomeStart.openMyPage(HomeStart.openHome(server)))
        // Waits for the post to load before the clock is advanced.
        waitUntil("the post") { player.mBinding!!.tvCount.text.isNotEmpty() }
        // 4 s is well past the 1 s preview, yet the lock stays hidden.
        play(4)
        assertEquals(View.GONE, player.mBinding!!.lockView.visibility)
    }
}
