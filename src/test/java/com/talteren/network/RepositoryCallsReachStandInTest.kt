package com.talteren.network

import android.os.Looper
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.NetworkConfig
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.lorvedor.sdk.network.session.UserSession
import com.lorvedor.sdk.network.zeus.listener.RouteLoadListener
import com.talteren.network.bean.SignEntity
import com.talteren.network.repository.SignRepository
import com.talteren.network.repository.SplashRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.State
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class RepositoryCallsReachStandInTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun signInfoAndSplashComeBackForTheSession() {
        EVBaseNetworkClient.init(RuntimeEnvironment.getApplication(), NetworkConfig())
        AppConfig.baseUrl = server.url()
        var finished = false
        EVBaseNetworkClient.getInstance().loadRoutes(object : RouteLoadListener {
            override fun onStart() {}
            override fun onProgress(progress: Int, maxTime: Int) {}
            override fun onFinish(time: Long) { finished = true }
        }, 5000)
        while (!finished) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(server.url(), EVBaseNetworkClient.getInstance().getRoute(EVBaseNetworkClient.ROUTE_GW))

        UserSession.setSession("session-10001", "10001")
        assertEquals(SignEntity(day = 3, signed = false), SignRepository.getSignInfo().blockingFirst())
        val screens = (SplashRepository.fetchSplashAd().blockingFirst() as Map<*, *>)["list"] as List<*>
        assertEquals(listOf(server.url() + "static/splash/1.png"), screens.map { (it as Map<*, *>)["url"] })

        UserSession.clear()
        var fail: FailResponse<Any>? = null
        SignRepository.getSignInfo().subscribe(object : ResponseObserver<SignEntity, Any>() {
            override fun onSuccess(t: SignEntity) {}
            override fun onFail(response: FailResponse<Any>) { fail = response }
        })
        assertEquals(State.SESSION_INVALID, fail?.code)
    }
}
