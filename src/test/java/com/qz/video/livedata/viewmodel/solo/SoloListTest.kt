/*
 * Drives the solo list view model with no screen attached. All anchors in solo mode page as 20 and
 * then 2, the followed filter shows a single anchor, and the user's own card loads. Once the
 * server is stopped, a refresh empties the list and shows the network toast. Anchors enter solo
 * mode through the server after the home screen opens.
 */
package com.qz.video.livedata.viewmodel.solo

import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.well.model.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class SoloListTest {
    @Test
    fun soloListPagesFollowedAnchorsAndOwnCard() {
        val server = StubServer.start(0)
        HomeStart.openHome(server)
        // Anchors open solo mode on their devices: 10006 (followed) once, seven others three times each.
        server.openSolo("10006")
        // 1 + 7 × 3 = 22 entries, which gives a first page of 20 and a last page of 2.
        repeat(3) { for (anchor in listOf("10002", "10003", "10004", "10005", "10101", "10102", "10103")) server.openSolo(anchor) }

        // No screen hosts the list: driven as one would.
        val solos = LiveSoloReadyViewModel()
        solos.refresh()
        waitUntil("the first page") { solos.soloList.value?.size == 20 }
        assertEquals(true, solos.hasMore.value)
        solos.soloList.value = null
        solos.load()
        // The load's page replaces the value: the wait expects 2, not 22.
        waitUntil("the last page") { solos.soloList.value?.size == 2 }
        assertEquals(false, solos.hasMore.value)

        solos.setType(LiveSoloReadyType.ATTENTION)
        solos.refresh()
        waitUntil("the followed anchors") { solos.soloList.value?.size == 1 }
        assertEquals(server.state.users["10006"]!!.get("nickname").asString, solos.soloList.value!![0].nickname)
        assertEquals(1, solos.soloList.value!![0].status)

        solos.loadOneToOne()
        waitUntil("the user's card") { solos.oneToOne.value != null }
        assertEquals("Lin", solos.oneToOne.value!!.nickname)

        // The server gone: the load toasts and empties the list.
        server.stop()
        solos.setType(LiveSoloReadyType.ALL)
        solos.refresh()
        waitUntil("the failure") { solos.soloList.value?.isEmpty() == true }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_network_bad_check_retry), ShadowToast.getTextOfLatestToast())
    }
}
