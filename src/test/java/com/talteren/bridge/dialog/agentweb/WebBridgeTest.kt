package com.talteren.bridge.dialog.agentweb

import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.talteren.bridge.dialog.agentweb.bridgehandler.GiftBridgeHandler.GiftWebInfo
import com.talteren.bridge.dialog.agentweb.bridgehandler.SavePosterBridgeHandler.SavePosterEntity
import com.talteren.bridge.dialog.agentweb.bridgehandler.WatchBridgeHandler.WatchInfo
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    private lateinit var dialog: WebViewBottomDialog

    /** Mine tab → VIP: the web dialog with the server's VIP page. */
    private fun openVipPage(): BridgeWebView {
        val home = HomeStart.openHome(server)
        // The fourth child of the tab bar is the Mine tab, whose fragment is tagged "home_tab_3".
        home.findViewById<LinearLayout>(R.id.home_tab_bar).getChildAt(3).performClick()
        val mine = home.supportFragmentManager.findFragmentByTag("home_tab_3")!!
        // isShown needs the view and all its parents visible, so this waits until the Mine page is
        // laid out with the VIP entry showing.
        waitUntil("the VIP entry") { mine.view?.findViewById<View>(R.id.iv_vip)?.isShown == true }
        mine.requireView().findViewById<View>(R.id.iv_vip).performClick()
        // Kept in a field so the tests can check whether the dialog is showing.
        dialog = HomeStart.await { home.supportFragmentManager.fragments.firstOrNull { it is WebViewBottomDialog && it.view != null } as WebViewBottomDialog? }
        val web = dialog.requireView() as BridgeWebView
        assertEquals(server.url() + "web/openVip", shadowOf(web).lastLoadedUrl)
        return web
    }

    /** The page calls [handler] with [data], and a reply function when [callbackId] is given. */
    private fun BridgeWebView.page(handler: String, data: String?, callbackId: String? = null) {
        val message = JsonObject()
        message.addProperty("handlerName", handler)
        // Leaving out data or callbackId keeps those keys absent from the message instead of
        // setting them to null.
        if (data != null) message.addProperty("data", data)
        if (callbackId != null) message.addProperty("callbackId", callbackId)
        val calls = JsonArray().apply { add(message) }
        // The message array is URL-encoded into the queue URL. The bridge reads the calls from
        // that URL when it intercepts the load.
        shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, "yy://return/_fetchQueue/" + URLEncoder.encode(calls.toString(), "UTF-8"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What the app posts on [key] from now on. */
    private fun <T> posted(key: String, type: Class<T>): MutableList<T?> {
        val values = mutableListOf<T?>()
        LiveDataBusX.get().with(key, type).observeForever { values.add(it) }
        return values
    }

    @Test
    fun closePopupClosesTheDialog() {
        val web = openVipPage()
        assertTrue(dialog.isDialogShowing())
        web.page("closePopup", """{"anything":1}""")
        assertFalse(dialog.isDialogShowing())
    }

    @Test
    fun deviceInfoAnswersThePage() {
        val web = openVipPage()
        // Without a callbackId nothing is sent back, so the last loaded URL is still the VIP page.
        web.page("getDeviceInfo", null)
        assertEquals(server.url() + "web/openVip", shadowOf(web).lastLoadedUrl)

        web.page("getDeviceInfo", null, "cb_1")
        val reply = shadowOf(web).lastLoadedUrl
        // The reply is loaded as a JavaScript call. Its JSON is cut out from between
        // "_handleMessageFromNative('" and the last "');", and doubled backslashes are undone
        // before parsing. responseData inside it is itself a JSON string.
        val json = reply.substringAfter("_handleMessageFromNative('").substringBeforeLast("');").replace("\\\\", "\\")
        val message = JsonParser.parseString(json).asJsonObject
        assertEquals("cb_1", message.get("responseId").asString)
        val info = JsonParser.parseString(message.get("responseData").asString).asJsonObject
        assertEquals(Build.BRAND, info.get("brand").asString)
        assertEquals(Build.MODEL, info.get("model").asString)
        assertEquals(Build.VERSION.RELEASE, info.get("system").asString)
    }

    @Test
    fun aGiftFromAPage() {
        val web = openVipPage()
        val gifts = posted("sendPresents", GiftWebInfo::class.java)
        web.page("sendPresents", """{"id":12}""")
        web.page("sendPresents", """{"name":"x"}""")
        // A message with no id is posted with id -1.
        assertEquals(listOf(12, -1), gifts.map { it!!.id })
    }

    @Test
    fun watchFromAPage() {
        val web = openVipPage()
        val watches = posted("watch", WatchInfo::class.java)
        web.page("watch", """{"id":"v10003","type":"1"}""")
        web.page("watch", """{"id":"v10004"}""")
        // A missing type is posted as an empty string.
        assertEquals(listOf("v10003" to "1", "v10004" to ""), watches.map { it!!.id to it.type })
    }

    @Test
    fun saveAPoster() {
        val web = openVipPage()
        val posters = posted("downloadSharePoster", SavePosterEntity::class.java)
        web.page("downloadSharePoster", """{"shareUrl":"s","posterUrl":"p","posterWidth":300,"posterHeight":500,"codeX":10,"codeY":20,"codeSize":80}""")
        web.page("downloadSharePoster", """{"shareUrl":"s","posterUrl":"p"}""")
        val (full, bare) = posters.map { it!! }
        assertEquals(listOf("s", "p", 300f, 500f, 10f, 20f, 80f), listOf(full.shareUrl, full.posterUrl, full.posterWidth, full.posterHeight, full.codeX, full.codeY, full.codeSize))
        // Size fields given as numbers come back as floats. A missing code position and size each
        // default to -1.
        assertEquals(listOf(-1f, -1f, -1f), listOf(bare.codeX, bare.codeY, bare.codeSize))
    }

    @Test
    fun shareFromAPage() {
        val web = openVipPage()
        val shares = posted("thirdpartyShare", String::class.java)
        val share = """{"type":"wechat","title":"t","url":"u"}"""
        web.page("thirdpartyShare", share)
        // The share handler posts the data string unchanged.
        assertEquals(listOf(share), shares)
    }

    @Test
    fun lotteryAndRecharge() {
        val web = openVipPage()
        val tickets = posted("getLotteryTicket", String::class.java)
        val recharges = posted("pushToRecharge", String::class.java)
        val lotteries = posted("onLotterySuccess", String::class.java)
        val ornaments = posted("changeOrnament", String::class.java)
        web.page("getLotteryTicket", """{"n":1}""", "cb_2")
        web.page("pushToRecharge", """{"n":2}""", "cb_3")
        // Both post an empty string whatever data they get. Their callback ids get no reply, so
        // the last loaded URL stays the VIP page.
        assertEquals(listOf(""), tickets)
        assertEquals(listOf(""), recharges)
        assertEquals(server.url() + "web/openVip", shadowOf(web).lastLoadedUrl)

        web.page("onLotterySuccess", """{"prize":"p"}""")
        web.page("onLotterySuccess", null)
        web.page("changeOrnament", """{"ornament":3}""")
        web.page("changeOrnament", null)
        // These two post the raw data string, or null when the page sent no data.
        assertEquals(listOf("""{"prize":"p"}""", null), lotteries)
        assertEquals(listOf("""{"ornament":3}""", null), ornaments)
    }
}
