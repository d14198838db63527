package com.lorvedor.module.livestudio.model

import androidx.lifecycle.ViewModelProvider
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.talteren.network.bean.SignEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class DailySignInTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun signInfoLoadsAndSigningInChangesIt() {
        val home = HomeStart.openHome(server)
        val model = ViewModelProvider(home).get(SignViewModel::class.java)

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
