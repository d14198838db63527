package com.qz.video.dialog

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.qz.video.activity_new.activity.userInfo.PulishDynamicActivity
import com.well.model.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomePublishMenuTest {
    @Test
    fun entriesOpenTheirScreens() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val actions = ArrayList<Int>()
        val popup = HomePublishPopup(activity) { action ->
            actions.add(action)
            if (action == 0) activity.startActivity(Intent(activity, PulishDynamicActivity::class.java))
        }
        val anchor = View(activity)
        activity.setContentView(anchor)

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
