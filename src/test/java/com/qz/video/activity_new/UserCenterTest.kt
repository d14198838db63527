/*
 * Tests UserCenterActivity and the screens it starts (remark, profile editor, tag setter, image
 * picker, cover wall) under Robolectric, with a fresh StubServer for each test. Started activities
 * do not run by themselves: each test takes the intent from shadowOf(page).nextStartedActivity,
 * builds the target with Robolectric.buildActivity, and passes results back with receiveResult.
 * tap advances the main clock a second and resets the click debounce before clicking; tapInDialog
 * clicks text inside the newest added DialogFragment; openTab taps a tab title and returns that
 * tab's NewUserCenterRvAdapter. Checks compare the views with the server's JSON for the users.
 * Some tests write to that JSON first, to set up fields or to mark ones that a request would
 * overwrite.
 */
package com.qz.video.activity_new

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.gson.JsonParser
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.activity.CenterUserInfoActivity
import com.qz.video.activity.RemarkActivity
import com.qz.video.activity.UserTagSetActivity
import com.qz.video.activity.list.SelectPersonalImageActivity
import com.qz.video.adapter_new.NewUserCenterRvAdapter
import com.qz.video.bean.FindEntity
import com.qz.video.fragment.UserPageDynamicFragment
import com.qz.video.fragment.UserPageImagesFragment
import com.qz.video.fragment.UserPageVideoFragment
import com.qz.video.mvp.activity.TrendsVideoActivity
import com.lorvedor.module.livestudio.activity.PlaybackActivity
import com.qz.video.adapter.CoverWallAdapter
import com.qz.video.mvp.activity.ChangeCoverWallActivity
import com.qz.video.view_new.UserCenterBanner
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import com.qz.video.im.IMChatActivity
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserCenterTest {
    /**
     * JUnit makes a new instance for each test, so each test starts from the server's initial
     * state.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** Taps the text in the dialog the screen shows now. */
    private fun tapInDialog(page: UserCenterActivity, text: String) {
        // Idling first commits any dialog fragment the previous tap added, so its view exists.
        shadowOf(Looper.getMainLooper()).idle()
        // The newest added DialogFragment is taken as the one on top; an earlier one still added
        // is skipped.
        val dialog = page.supportFragmentManager.fragments.last { it is DialogFragment && it.isAdded }
        // This is a depth-first search for the first TextView whose whole text equals text; it
        // returns null if none is found.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The !! fails the test at once if the text is not in the dialog.
        find(dialog.requireView())!!.performClick()
        // Idling after the click runs its main-thread work before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A tap, past the double-tap guard of the screen's clicks. */
    private fun tap(view: View) {
        // Advancing a second and then resetting the debounce keeps two taps in a row from being
        // dropped as one double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        HomeStart.resetClickDebounce()
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the tab whose title starts with name: the rows of its list. */
    private fun openTab(page: UserCenterActivity, name: String, tab: Class<out Fragment>): NewUserCenterRvAdapter {
        // Titles are matched by prefix, so a title with more text after the name still matches.
        fun find(v: View): View? = if (v is TextView && v.text.startsWith(name)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        tap(find(page.findViewById(R.id.magic_indicator))!!)
        // The tab fragment's root view must itself be the RecyclerView; otherwise the casts fail
        // the test.
        return (page.supportFragmentManager.fragments.first { tab.isInstance(it) }.requireView() as RecyclerView).adapter as NewUserCenterRvAdapter
    }

    @Test
    fun anotherUsersTabsListTheirVideosTrendsAndImages() {
        val home = HomeStart.openHome(server)
        // A trend posted as 10002 before the page opens gives the trends tab exactly one entry.
        HomeStart.postAs(server, "10002", "trends/publishTrend", "content" to "雨后", "video" to "static/find/3.mp4")
        val page = HomeStart.openUserCentre(home, "10002")

        // Her playbacks, the newest first; a tap plays one.
        val videos = openTab(page, "视频", UserPageVideoFragment::class.java)
        // The test waits for all 14 of 10002's playbacks, so that position 0 is the newest.
        waitUntil("the videos") { videos.data.size == 14 }
        // The listener is called directly for position 0, with the decor view as the clicked view,
        // so no row has to be laid out.
        videos.getOnItemClickListener()!!.onItemClick(videos, page.window.decorView, 0)
        val playback = shadowOf(page).nextStartedActivity
        assertEquals(PlaybackActivity::class.java.name, playback.component!!.className)
        assertEquals("p20070", playback.getStringExtra("EXTRA_VID"))

        // Her trend; a tap opens it.
        val trends = openTab(page, "动态", UserPageDynamicFragment::class.java)
        waitUntil("the trend") { trends.data.size == 1 }
        trends.getOnItemClickListener()!!.onItemClick(trends, page.window.decorView, 0)
        val trend = shadowOf(page).nextStartedActivity
        assertEquals(TrendsVideoActivity::class.java.name, trend.component!!.className)
        // The posted trend is the server's first, so the trandData extra carries tid 1.
        assertEquals(1, (trend.getSerializableExtra("trandData") as FindEntity).tid)

        val images = openTab(page, "形象展示", UserPageImagesFragment::class.java)
        waitUntil("the images") { images.data.size == 2 }
        // Stored image paths come back as full URLs: the server's base URL followed by the path.
        assertEquals(server.url() + "static/album/10002-1.png", images.data[0])
        // The add button is hidden on another user's page.
        assertEquals(View.GONE, page.findViewById<View>(R.id.user_center_image_add).visibility)
    }

    @Test
    fun myImagesTabAddsAPicture() {
        val page = HomeStart.openMyPage(HomeStart.openHome(server))
        val images = openTab(page, "形象展示", UserPageImagesFragment::class.java)
        tap(page.findViewById(R.id.user_center_image_add))
        // The picker screen is built from the intent that the add tap started.
        val select = Robolectric.buildActivity(SelectPersonalImageActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val media = LocalMedia()
        // A real 64-byte file lets the upload read something from disk.
        media.path = File.createTempFile("mine", ".png").apply { writeBytes(ByteArray(64) { it.toByte() }) }.absolutePath
        media.mimeType = "image/png"
        // The selector's result callback is called directly, as if the user had picked this one
        // image.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
        waitUntil("the picture kept") { select.isFinishing }
        // The server keeps exactly one image for 10001, and the tab must show that path under the
        // base URL.
        val kept = server.state.users["10001"]!!.getAsJsonArray("images")
        assertEquals(1, kept.size())
        waitUntil("my picture") { images.data.size == 1 }
        assertEquals(server.url() + kept[0].asString, images.data[0])
    }

    @Test
    fun anotherUsersPageFollowsRemarksBlocksAndChats() {
        val home = HomeStart.openHome(server)
        val page = HomeStart.openUserCentre(home, "10002")
        fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
        // The nickname showing means the profile has loaded, so the fans count read next is the
        // server's 0.
        waitUntil("the profile") { text(R.id.tv_pannel_username) == "Mei" }
        assertEquals("0", text(R.id.tv_user_fans_count))
        // The top three contributors of all time.
        waitUntil("the contributors") { page.findViewById<View>(R.id.fl_list3).visibility == View.VISIBLE }

        // Following happens at once; unfollowing asks, and cancelling keeps the follow.
        val follow = page.findViewById<View>(R.id.ll_user_follow)
        // Following asks nothing: one tap raises the fans count to 1 and selects the button.
        tap(follow)
        waitUntil("followed") { text(R.id.tv_user_fans_count) == "1" && follow.isSelected }
        assertTrue(server.state.home.followed("10001").contains("10002"))
        tap(follow)
        // Cancelling the unfollow question keeps both the selected state and the server's follow
        // list.
        tapInDialog(page, page.getString(R.string.cancel))
        assertTrue(follow.isSelected && server.state.home.followed("10001").contains("10002"))
        tap(follow)
        tapInDialog(page, page.getString(R.string.confirm))
        waitUntil("unfollowed") { !follow.isSelected && text(R.id.tv_user_fans_count) == "0" }
        assertFalse(server.state.home.followed("10001").contains("10002"))

        // A remark replaces the nickname.
        page.findViewById<View>(R.id.edit_remark_name).performClick()
        val toRemark = shadowOf(page).nextStartedActivity
        // The remark form is the content view's first child: the text field at index 0 and the
        // save button at index 1.
        val remark = Robolectric.buildActivity(RemarkActivity::class.java, toRemark).setup().get()
        val form = remark.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (form.getChildAt(0) as EditText).setText("Little Mei")
        (form.getChildAt(1) as Button).performClick()
        // The remark's result is handed back to the page, which then shows the remark in place of
        // the nickname.
        shadowOf(page).receiveResult(toRemark, Activity.RESULT_OK, shadowOf(remark).resultIntent)
        assertEquals("Little Mei", text(R.id.tv_pannel_username))

        // More: block, then unblock.
        tap(page.findViewById(R.id.iv_user_center_more))
        // A successful block is confirmed by a toast with the remove_black string, and 10002 joins
        // 10001's server blacklist.
        tapInDialog(page, page.getString(R.string.pull_black))
        waitUntil("blocked") { ShadowToast.getTextOfLatestToast() == page.getString(R.string.remove_black) }
        assertTrue(server.state.blacklist("10001").contains("10002"))
        tap(page.findViewById(R.id.iv_user_center_more))
        // Unblocking toasts the unblack string and removes 10002 from the blacklist.
        tapInDialog(page, page.getString(R.string.unblack))
        waitUntil("unblocked") { ShadowToast.getTextOfLatestToast() == page.getString(R.string.unblack) }
        assertFalse(server.state.blacklist("10001").contains("10002"))

        tap(page.findViewById(R.id.ll_user_chat))
        val chat = shadowOf(page).nextStartedActivity
        assertEquals(IMChatActivity::class.java.name, chat.component!!.className)
        // The chat opens with 10002's IM id, as the server gives it.
        assertEquals("im-10002", chat.getStringExtra("extra_im_user_id"))
    }

    @Test
    fun myPageHasTheEditButtonAndPublishesOnceIHaveAnAvatar() {
        val page = HomeStart.openMyPage(HomeStart.openHome(server))
        // On the user's own page the edit button shows and the send-gift button is hidden.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_user_data_edit).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.iv_send_gift).visibility)

        // No avatar yet: publishing asks for the permissions first.
        tap(page.findViewById(R.id.iv_user_trends_add))
        // Without an avatar, the publish tap shows a permission dialog and starts nothing.
        waitUntil("the permission dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(null, shadowOf(page).nextStartedActivity)
        // Dismissing it keeps it from being the showing dialog in the next step.
        ShadowDialog.getLatestDialog().dismiss()

        // With an avatar set on the server, the next publish tap starts the publish screen
        // directly.
        server.state.users["10001"]!!.addProperty("avatar", server.url() + "static/avatar/10001.png")
        tap(page.findViewById(R.id.iv_user_trends_add))
        val publish = HomeStart.await { shadowOf(page).nextStartedActivity }
        assertEquals(com.qz.video.activity_new.activity.userInfo.PulishDynamicActivity::class.java.name, publish.component!!.className)
    }

    @Test
    fun editingMyProfileSendsOnlyWhatChanged() {
        val lin = server.state.users["10001"]!!
        // Location and birthday are set before the editor opens, so they load as existing values.
        lin.addProperty("location", "杭州")
        lin.addProperty("birthday", "1995-03-02")
        val home = HomeStart.openHome(server)
        val page = HomeStart.openMyPage(home)
        tap(page.findViewById(R.id.iv_user_data_edit))
        val edit = Robolectric.buildActivity(CenterUserInfoActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val nickname = edit.findViewById<EditText>(R.id.nickname_tv)
        waitUntil("my profile") { nickname.text.toString() == "Lin" }

        // A picker saves at once.
        edit.findViewById<View>(R.id.rl_education).performClick()
        val picker = ShadowDialog.getLatestDialog()
        fun find(v: View): NumberPicker? = v as? NumberPicker ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The first NumberPicker is set to index 1, and the server stores education as "2".
        find(picker.window!!.decorView)!!.value = 1
        picker.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil("the education saved") { lin.has("education") }
        assertEquals("2", lin.get("education").asString)

        // An empty nickname sends nothing; then only the new nickname goes.
        nickname.setText("")
        // An empty nickname is refused with a toast; the editor stays open and nothing is sent.
        edit.findViewById<View>(R.id.tv_user_info_finish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(edit.getString(R.string.msg_nickname_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
        // Fields the screen would send are marked on the server: an unchanged one sent would overwrite its mark.
        mapOf("location" to "mark", "birthday" to "2000-01-01", "signature" to "mark", "sex" to "female").forEach { (k, v) -> lin.addProperty(k, v) }
        // The snapshot holds the marks, so a save that sent any field besides the nickname would
        // differ from it.
        val before = lin.deepCopy()
        nickname.setText("Linlin")
        edit.findViewById<View>(R.id.tv_user_info_finish).performClick()
        waitUntil("saved") { edit.isFinishing }
        // The expected state is the snapshot with only the nickname changed.
        before.addProperty("nickname", "Linlin")
        assertEquals(before, lin)
        // The home fragment tagged home_tab_3 must show the new nickname after the save.
        val me = home.supportFragmentManager.findFragmentByTag("home_tab_3")!!.requireView()
        waitUntil("the new nickname") { me.findViewById<TextView>(R.id.tv_name).text.toString() == "Linlin" }

        // Nothing changed: the screen closes without a request.
        tap(page.findViewById(R.id.iv_user_data_edit))
        val again = Robolectric.buildActivity(CenterUserInfoActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        waitUntil("my profile") { again.findViewById<EditText>(R.id.nickname_tv).text.toString() == "Linlin" }
        // Marking the nickname after the editor loads means any save request carrying it would
        // overwrite the mark.
        lin.addProperty("nickname", "mark")
        val unchanged = lin.deepCopy()
        again.findViewById<View>(R.id.tv_user_info_finish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With nothing changed, the editor closes at once, and the unchanged JSON shows no request
        // was sent.
        assertTrue(again.isFinishing)
        assertEquals(unchanged, lin)
    }

    @Test
    fun editingOnlyMyNicknameKeepsMyInterests() {
        val lin = server.state.users["10001"]!!
        // Tag ids 3 and 6 are seeded before the editor opens.
        lin.add("tags", JsonParser.parseString("""[{"tagid":3,"tagname":"音乐"},{"tagid":6,"tagname":"游戏"}]"""))
        val page = HomeStart.openMyPage(HomeStart.openHome(server))
        tap(page.findViewById(R.id.iv_user_data_edit))
        val edit = Robolectric.buildActivity(CenterUserInfoActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // The editor joins the tag names with commas in the seeded order.
        waitUntil("my interests") { edit.findViewById<TextView>(R.id.interest_et).text.toString() == "音乐,游戏" }
        edit.findViewById<EditText>(R.id.nickname_tv).setText("Linlin")
        edit.findViewById<View>(R.id.tv_user_info_finish).performClick()
        waitUntil("saved") { edit.isFinishing }
        assertEquals("Linlin", lin.get("nickname").asString)
        // Saving only the nickname leaves the tag ids 3 and 6 in place.
        assertEquals(listOf(3, 6), lin.getAsJsonArray("tags").map { it.asJsonObject.get("tagid").asInt })
    }

    @Test
    fun myInterestsSaveThroughTheTagScreen() {
        val page = HomeStart.openMyPage(HomeStart.openHome(server))
        tap(page.findViewById(R.id.iv_user_data_edit))
        val edit = Robolectric.buildActivity(CenterUserInfoActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        waitUntil("my profile") { edit.findViewById<EditText>(R.id.nickname_tv).text.toString() == "Lin" }
        val interests = edit.findViewById<TextView>(R.id.interest_et)
        interests.performClick()
        val toTags = shadowOf(edit).nextStartedActivity
        val tags = Robolectric.buildActivity(UserTagSetActivity::class.java, toTags).setup().get()
        // The tag screen's form holds checkboxes, and its last child is the save control.
        val form = tags.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val rows = (0 until form.childCount).map { form.getChildAt(it) }
        rows.filter { (it as? CheckBox)?.text in setOf("音乐", "游戏") }.forEach { it.performClick() }
        rows.last().performClick()
        // Handing back the tag screen's result fills the interests field and starts the save to
        // the server.
        shadowOf(edit).receiveResult(toTags, Activity.RESULT_OK, shadowOf(tags).resultIntent)
        assertEquals("音乐,游戏", interests.text.toString())
        val lin = server.state.users["10001"]!!
        // The tags reach the server asynchronously, so the test waits for both.
        waitUntil("the tags saved") { lin.getAsJsonArray("tags")?.size() == 2 }
        assertEquals(listOf(3, 6), lin.getAsJsonArray("tags").map { it.asJsonObject.get("tagid").asInt })

        // The editor opened again shows them from my profile.
        tap(page.findViewById(R.id.iv_user_data_edit))
        val again = Robolectric.buildActivity(CenterUserInfoActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // A second editor shows the saved interests, read back from the profile.
        waitUntil("my interests") { again.findViewById<TextView>(R.id.interest_et).text.toString() == "音乐,游戏" }
    }

    @Test
    fun theCoverWallAddsAndDeletesCoversAndMyPageShowsThem() {
        val home = HomeStart.openHome(server)
        val page = HomeStart.openMyPage(home)
        page.findViewById<View>(R.id.edtFm).performClick()
        val wall = Robolectric.buildActivity(ChangeCoverWallActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val tiles = wall.findViewById<RecyclerView>(R.id.recycleradd).adapter as CoverWallAdapter
        fun covers() = server.state.users["10001"]!!.getAsJsonArray("coverWalls")?.size() ?: 0
        // An empty wall holds a single tile, the add tile.
        waitUntil("the add tile") { tiles.data.size == 1 && tiles.hasAddButton() }

        // Each picked image goes up and onto the wall; at three the add tile goes.
        for (n in 1..3) {
            // The clock advances a second before each add tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The tile with type 1 is the add tile; it is found by type because its position
            // changes as covers are added.
            tiles.getOnItemClickListener()!!.onItemClick(tiles, wall.findViewById(R.id.recycleradd), tiles.data.indexOfFirst { it.type == 1 })
            val media = LocalMedia()
            media.path = File.createTempFile("cover$n", ".png").apply { writeBytes(ByteArray(64) { it.toByte() }) }.absolutePath
            media.mimeType = "image/png"
            SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
            // A cover counts once the server holds n and the adapter holds n non-add tiles with a
            // positive id.
            waitUntil("cover $n") { covers() == n && tiles.data.count { it.type != 1 && it.id > 0 } == n }
        }
        // At three covers the add tile is gone.
        assertFalse(tiles.hasAddButton())

        // Deleting one brings the add tile back.
        tiles.getOnItemChildClickListener()!!.onItemChildClick(tiles, View(wall).apply { id = R.id.delete }, 0)
        waitUntil("the delete") { covers() == 2 }
        // Going from three covers to two brings the add tile back.
        assertTrue(tiles.hasAddButton())

        // My page's banner shows the two; swiping to the second makes it the active cover.
        val mine = HomeStart.openMyPage(home)
        val banner = mine.findViewById<UserCenterBanner>(R.id.iv_user_fm)
        waitUntil("the covers") { banner.adapter?.realCount == 2 }
        // Moving the banner to item 2 must make the second remaining cover active, so the server
        // then records its id as activeCoverWall.
        banner.setCurrentItem(2)
        val second = server.state.users["10001"]!!.getAsJsonArray("coverWalls")[1].asJsonObject.get("id").asInt
        waitUntil("the active cover") { server.state.users["10001"]!!.get("activeCoverWall")?.asInt == second }
    }
}
