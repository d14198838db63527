package com.qz.video.fragment.youshou

import android.os.Looper
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.NetworkConfig
import com.lorvedor.sdk.network.session.UserSession
import com.qz.video.fragment.youshou.viewmodel.YSAttentionModel
import com.talteren.network.AppConfig
import com.talteren.network.bean.AttentionEntityArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class AttentionTest {
    private val server = StubServer.start(0)
    private val context = RuntimeEnvironment.getApplication()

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

    private fun names(entity: AttentionEntityArray?) = entity?.list?.map { it.name }

    @Test
    fun followedAnchorsRecommendationsAndFollowing() {
        EVBaseNetworkClient.init(context, NetworkConfig())
        AppConfig.baseUrl = server.url()
        UserSession.setSession("session-10001", "10001")
        val model = YSAttentionModel()

        var living: AttentionEntityArray? = null
        model.loadFollowList(context, true) { living = it }
        assertEquals(listOf("10006"), names(await { living }))

        model.loadRecommendList(context)
        assertEquals(listOf("10004", "10002", "10003", "10005"), await { names(model.getRecommendData().value) })

        var followed = false
        model.attention(context, "10002,10004") { followed = true }
        await { followed.takeIf { it } }
        assertEquals(true, model.getAttentionResult().value)
        var notLiving: AttentionEntityArray? = null
        model.loadFollowList(context, false) { notLiving = it }
        assertEquals(listOf("10002"), names(await { notLiving }))

        var all = false
        model.attention(context, "10003,10005") { all = true }
        await { all.takeIf { it } }
        model.loadRecommendList(context)
        assertEquals(emptyList<String>(), await { names(model.getRecommendData().value)?.takeIf { it.isEmpty() } })
    }
}
