package com.qz.flavor.activity

import android.Manifest
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvedor.module.livestudio.activity.LiveStudioWatcherActivity
import com.lorvedor.module.livestudio.activity.ScrollableLiveStudioActivity
import com.lorvedor.module.livestudio.fragment.studio.LiveStudioFragment
import com.qz.video.fragment.version_new.VideoRecommendFragment
import com.qz.video.fragment.youshou.YSAttentionFragment
import com.qz.video.fragment.youshou.YSTabAttentionLivingFragment
import com.talteren.network.response.VideoInfo
import app.msgservice.MsgDispatcher
import app.msgservice.MsgSocketClient
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lorvedor.evlivemodule.message.callback.EVLiveStudioMessageMonitor
import com.lorvedor.module.livestudio.util.FastClickUtil
import com.brivatix.commen.util.FastClickUtils
import com.lorvedor.sdk.network.session.UserSession
import com.luck.picture.lib.utils.DoubleUtils
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import com.obtavo.lib_base.sdk.ServerConfig
import com.talteren.bridge.dialog.SplashDialog
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.bridge.utils.SharedPreferencesInitializer
import com.talteren.network.AppConfig
import com.talteren.network.repository.PKRepository
import com.talteren.network.service.PKService
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.obtavo.lib_base.net.BaseUrlProvider
import com.talteren.network.response.UserInfoEntity
import com.qz.video.activity.SettingActivity
import com.qz.video.activity_new.UserCenterActivity
import com.qz.video.adapter_new.MakeFriendsAdapter
import com.qz.video.fragment.version_new.MakeFriendsFragment
import com.well.model.R
import com.lorvedor.module.livestudio.activity.StreamerActivity
import lib.core.base.prefs.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import qjly.msgservice.enums.IMSocketStatus
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The app from its launcher to the home screen, logged in as 10001, against the stand-in server. */
object HomeStart {
    private val app get() = RuntimeEnvironment.getApplication()

    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun <T> await(value: () -> T?): T {
        var result: T? = null
        waitUntil("a value") { value().also { result = it } != null }
        return result!!
    }

    /** Points the app at the server, signs in, launches the splash, agrees, and builds the home screen it starts. */
    fun openHome(server: StubServer): HomeTabActivity = openHomeController(server).get()

    /** Points the app at the server; each test has a new application, so the stores that keep their preferences in statics open them anew. */
    fun pointAt(server: StubServer) {
        AppConfig.baseUrl = server.url()
        AppPreferences::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AppPreferences.getInstance(app)
        val lazy = AppLocalConfig::class.java.getDeclaredField("sharedPreferencesLazy").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, SharedPreferencesInitializer)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
        // The PK requests' service, built once for the address of its first request, as a new process builds it.
        val pkService = PKRepository::class.java.getDeclaredField("mPKService\$delegate").apply { isAccessible = true }.get(null)
        pkService.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(pkService, {
            EVBaseNetworkClient.getServiceFactory().baseUrl(BaseUrlProvider.getBaseUrl(EVBaseNetworkClient.getEnvironment())).build()
                .create(PKService::class.java)
        })
        pkService.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(pkService, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
        // The message socket as a new process has it: none open, no token or address kept, its host this server.
        val socket = MsgSocketClient.instance
        socket.centrifugeClient?.close()
        for (name in listOf("token", "webSocketUrl")) MsgSocketClient::class.java.getDeclaredField(name).apply { isAccessible = true }.set(socket, null)
        MsgSocketClient::class.java.getDeclaredField("status").apply { isAccessible = true }.set(socket, IMSocketStatus.NONE)
        MsgSocketClient::class.java.getDeclaredField("virtualHost").apply { isAccessible = true }.set(null, server.url())
        (MsgSocketClient::class.java.getDeclaredField("channels").apply { isAccessible = true }.get(socket) as MutableList<*>).clear()
        (MsgDispatcher::class.java.getDeclaredField("callbacksByChannel").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The app's event bus as a new process has it: no channel, so the screens of earlier tests hear none of this one's events.
        (LiveDataBusX::class.java.getDeclaredField("channels").apply { isAccessible = true }.get(LiveDataBusX.get()) as MutableMap<*, *>).clear()
        val monitor = EVLiveStudioMessageMonitor.getInstance()
        (EVLiveStudioMessageMonitor::class.java.getDeclaredField("subscribers").apply { isAccessible = true }.get(monitor) as MutableMap<*, *>).clear()
        resetClickDebounce()
    }

    /**
     * Click guards kept in statics outlive a test: ButterKnife's debounce can end a test still set (its reset is dropped with
     * the looper's queue), and the picker's and the app's quick-tap guards keep a time from the last test's clock.
     */
    fun resetClickDebounce() {
        Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled").apply { isAccessible = true }.set(null, true)
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        FastClickUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -500L)
        FastClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(FastClickUtils, 0L)
    }

    /** The message socket opened on the server as the application's start opens it (the start ran before the server was there). */
    fun openSocket(screen: Context) {
        MsgSocketClient.instance.initialize(ServerConfig.getSocketUrl(screen), false)
        waitUntil("the socket") { MsgSocketClient.instance.getStatus() == IMSocketStatus.CONNECTED }
    }

    fun openHomeController(server: StubServer): ActivityController<HomeTabActivity> {
        pointAt(server)
        server.state.splashScreens.remove(0)
        AppLocalConfig.login("session-10001", "10001", Gson().fromJson("""{"name":"10001","imUser":"im-10001"}""", UserInfoEntity::class.java))
        UserSession.setSession("session-10001", "10001", "lin", "key-10001")
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
        )
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil("the agreement") { splash.supportFragmentManager.fragments.any { it is SplashDialog && it.view != null } }
        splash.supportFragmentManager.fragments.first { it is SplashDialog }.requireView()
            .findViewById<View>(R.id.splash_dialog_agree_tv).performClick()
        waitUntil("the home screen") { shadowOf(splash).peekNextStartedActivity() != null }
        // The app config the start asked for (the main page's menu comes from it).
        waitUntil("the app config") { AppPreferences.getInstance().getString("key_home_menu").isNotEmpty() }
        return Robolectric.buildActivity(HomeTabActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
    }

    /** Taps the friend tab and waits for its make-friend page. */
    fun openFriendTab(home: HomeTabActivity): MakeFriendsFragment {
        home.findViewById<LinearLayout>(R.id.home_tab_bar).getChildAt(2).performClick()
        return await {
            home.supportFragmentManager.findFragmentByTag("home_tab_2")!!.childFragmentManager.fragments
                .firstOrNull { it is MakeFriendsFragment && it.isResumed } as MakeFriendsFragment?
        }
    }

    /** Taps the user on the friend tab and builds the user centre it starts. */
    fun openUserCentre(home: HomeTabActivity, name: String): UserCenterActivity {
        val friends = openFriendTab(home)
        val users = friends.requireView().findViewById<RecyclerView>(R.id.rv_friends)
        val adapter = users.adapter as MakeFriendsAdapter
        waitUntil("the users") { adapter.data.any { it.name == name } }
        adapter.getOnItemClickListener()!!.onItemClick(adapter, users, adapter.data.indexOfFirst { it.name == name })
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(name, opened.getStringExtra("extra_user_id"))
        return Robolectric.buildActivity(UserCenterActivity::class.java, opened).setup().get()
    }

    /** The Me tab's header: my page. */
    fun openMyPage(home: HomeTabActivity): UserCenterActivity {
        home.findViewById<LinearLayout>(R.id.home_tab_bar).getChildAt(3).performClick()
        val me = await { home.supportFragmentManager.findFragmentByTag("home_tab_3")?.view }
        me.findViewById<View>(R.id.view_go).performClick()
        val mine = shadowOf(home).nextStartedActivity
        assertEquals("10001", mine.getStringExtra("extra_user_id"))
        return Robolectric.buildActivity(UserCenterActivity::class.java, mine).setup().get()
    }

    /** Taps the mine tab, then its settings entry, and builds the settings screen it starts. */
    fun openSettings(home: HomeTabActivity): SettingActivity {
        home.findViewById<LinearLayout>(R.id.home_tab_bar).getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.supportFragmentManager.findFragmentByTag("home_tab_3")!!.requireView().findViewById<View>(R.id.mine_settings).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(SettingActivity::class.java, next).setup().get()
    }

    /** Home opened as 10001, then the anchor's screen started as the host starts it (LiveStudioManager.startLive): no extras. */
    fun openStreamer(server: StubServer): StreamerActivity {
        val home = openHome(server)
        StreamerActivity.start(home)
        return Robolectric.buildActivity(StreamerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /** The prepare screen's start: the live is pushed and the living layout shows with the room's information. */
    fun goLive(streamer: StreamerActivity): StreamerActivity {
        streamer.findViewById<View>(com.lorvedor.module.livestudio.R.id.live_start).performClick()
        val living = streamer.findViewById<View>(com.lorvedor.module.livestudio.R.id.cl_living)
        waitUntil("the live started") { living.visibility == View.VISIBLE && streamer.studioEntity != null }
        return streamer
    }

    /** The attention tab → its one followed live (10006's), tapped once beforeTap has run: the room screen it opens. */
    fun openFollowedLive(home: HomeTabActivity, beforeTap: () -> Unit = {}): LiveStudioFragment {
        val main = home.supportFragmentManager.findFragmentByTag("home_tab_0")!!
        val page = await { main.childFragmentManager.fragments.firstOrNull { it is YSAttentionFragment && it.view != null } }
        val living = await {
            page.childFragmentManager.fragments.filterIsInstance<YSTabAttentionLivingFragment>().takeIf { it.size == 2 && it.all { f -> f.view != null } }
        }[1].requireView() as ListView
        waitUntil("the followed live") { living.adapter.count == 1 }
        beforeTap()
        living.performItemClick(null, 0, 0)
        return Robolectric.buildActivity(LiveStudioWatcherActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<LiveStudioFragment>().single()
    }

    /** Home, with the message socket open → the followed live (10006's v10003), once the room is on its channel. */
    fun openRoomOnChannel(server: StubServer, beforeTap: () -> Unit = {}): LiveStudioFragment {
        val home = openHome(server)
        openSocket(home)
        val room = openFollowedLive(home, beforeTap)
        waitUntil("the room's channel") { server.socket.subscribers("live-v10003") == 1 }
        return room
    }

    /** Another user's device: a call to the server with that user's session. */
    fun postAs(server: StubServer, user: String, path: String, vararg params: Pair<String, String>) {
        server.state.sessions["session-$user"] = user
        val body = (params.toList() + ("sessionid" to "session-$user")).joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }
        val connection = URL(server.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(body.toByteArray()) }
        connection.inputStream.use { it.readBytes() }
    }

    /** Home → the recommend list → its first live: the studio, whose pages are the lives on now. */
    fun openRecommendedStudio(home: HomeTabActivity): ScrollableLiveStudioActivity {
        val main = home.supportFragmentManager.findFragmentByTag("home_tab_0")!!
        main.requireView().findViewById<ViewPager>(R.id.main_view_pager).currentItem = 2
        val recommend = await { main.childFragmentManager.fragments.firstOrNull { it is VideoRecommendFragment && it.isResumed } }
        val list = recommend.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        waitUntil("the recommend list") { (adapter.data.firstOrNull() as? VideoInfo)?.vid == "v10004" && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return Robolectric.buildActivity(ScrollableLiveStudioActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }
}
