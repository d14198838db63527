/*
 * Opens the friend tab's publish popup twice and checks where each entry leads. The trend entry
 * starts PulishDynamicActivity and closes the popup. The cycle entry starts CyclePublishActivity.
 * The popup is read from MakeFriendsFragment through reflection, and the looper is idled after
 * each tap so posted work runs before the check.
 */
package com.qz.video.dialog

import android.Manifest
import android.os.Looper
import android.view.View
import com.dorvilio.cycle.activity.CyclePublishActivity
import com.qz.flavor.activity.HomeStart
import com.qz.video.activity_new.activity.userInfo.PulishDynamicActivity
import com.qz.video.fragment.version_new.MakeFriendsFragment
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class HomePublishMenuTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun theFriendTabsPublishMenuOpensPublishingATrendOrACyclePost() {
        val home = HomeStart.openHome(server)
        // Camera and record-audio are granted before the menu is used, so checks for these two
        // permissions pass.
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val friends = HomeStart.openFriendTab(home)

        friends.requireView().findViewById<View>(R.id.iv_publish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // getPublishPopup is looked up by name on MakeFriendsFragment; isAccessible lets invoke
        // run even if the method is not public.
        val popup = MakeFriendsFragment::class.java.getDeclaredMethod("getPublishPopup")
            .apply { isAccessible = true }.invoke(friends) as HomePublishPopup
        popup.findViewById<View>(R.id.ll_trend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity also removes the intent, so the later check sees only the cycle
        // entry's start.
        assertEquals(PulishDynamicActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertFalse(popup.isShowing)

        // The cycle entry publishes through the cycle module's service.
        friends.requireView().findViewById<View>(R.id.iv_publish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        popup.findViewById<View>(R.id.ll_cycle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CyclePublishActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
