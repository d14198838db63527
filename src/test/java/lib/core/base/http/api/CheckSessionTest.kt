package lib.core.base.http.api

import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.NetworkConfig
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.lorvedor.sdk.network.session.UserSession
import com.talteren.network.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.State
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class CheckSessionTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun passesForAnIssuedSessionAndFailsForAnUnknownOne() {
        EVBaseNetworkClient.init(RuntimeEnvironment.getApplication(), NetworkConfig())
        AppConfig.baseUrl = server.url()
        UserSession.setSession(server.state.issue("10002"), "10002")
        assertEquals("10002", (ApiClient.checkSession().blockingFirst() as Map<*, *>)["name"])

        UserSession.setSession("no-such-session", "10002")
        var fail: FailResponse<Any>? = null
        ApiClient.checkSession().subscribe(object : ResponseObserver<Any, Any>() {
            override fun onSuccess(t: Any) {}
            override fun onFail(response: FailResponse<Any>) { fail = response }
        })
        assertEquals(State.SESSION_INVALID, fail?.code)
    }
}
