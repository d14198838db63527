package com.lorvedor.module.livestudio.model

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.talteren.network.bean.SignEntity
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class DailySignInTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun theMainPageSignsTodayInOnceAndShowsTheHint() {
        // Signed in yesterday, day 3 of a run: the main page signs today in.
        val home = HomeStart.openHome(server)
        val main = home.supportFragmentManager.findFragmentByTag("home_tab_0")!!
        waitUntil("the hint") { main.requireView().findViewById<View>(R.id.layout_auto_sign_success).visibility == View.VISIBLE }

        val model = ViewModelProvider(home).get(SignViewModel::class.java)
        var after: SignEntity? = null
        model.fetchSignInfo { after = it }
        assertEquals(SignEntity(day = 4, signed = true), await { after })

        // A second sign-in the same day is refused.
        var signed = false
        model.signIn(1) { signed = true }
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "抱歉，签到失败!" }
        assertEquals(false, signed)
    }
}
