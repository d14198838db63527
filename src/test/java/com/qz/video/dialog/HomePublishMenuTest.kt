package com.qz.video.dialog

import android.content.Intent
import android.os.Looper
import android.view.View
import com.qz.flavor.activity.HomeStart
import com.qz.video.activity_new.activity.userInfo.PulishDynamicActivity
import com.well.model.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.After
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class HomePublishMenuTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun entriesOpenTheirScreens() {
        val activity = HomeStart.openHome(server)
        val actions = ArrayList<Int>()
        val popup = HomePublishPopup(activity) { action ->
            actions.add(action)
            if (action == 0) activity.startActivity(Intent(activity, PulishDynamicActivity::class.java))
        }
        val anchor = activity.findViewById<View>(R.id.home_tab_bar)

        popup.showPopupWindow(anchor)
        shadowOf(Looper.getMainLooper()).idle()
        popup.findViewById<View>(R.id.ll_trend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PulishDynamicActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(popup.isShowing)

        popup.showPopupWindow(anchor)
        shadowOf(Looper.getMainLooper()).idle()
        popup.findViewById<View>(R.id.ll_cycle).performClick()
        assertEquals(listOf(0, 1), actions)
    }
}
