package com.lorvedor.module.livestudio.model

import android.os.Looper
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.NetworkConfig
import com.lorvedor.sdk.network.session.UserSession
import com.talteren.network.AppConfig
import com.talteren.network.bean.SignEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class DailySignInTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    private fun <T> await(value: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun signInfoLoadsAndSigningInChangesIt() {
        EVBaseNetworkClient.init(RuntimeEnvironment.getApplication(), NetworkConfig())
        AppConfig.baseUrl = server.url()
        UserSession.setSession("session-10001", "10001")
        val model = SignViewModel()

        var before: SignEntity? = null
        model.fetchSignInfo { before = it }
        assertEquals(SignEntity(day = 3, signed = false), await { before })

        var signed: Boolean? = null
        model.signIn(0) { signed = true }
        await { signed }

        var after: SignEntity? = null
        model.fetchSignInfo { after = it }
        assertEquals(SignEntity(day = 4, signed = true), await { after })
    }
}
