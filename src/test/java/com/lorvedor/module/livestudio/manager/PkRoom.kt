package com.lorvedor.module.livestudio.manager

import android.os.Looper
import android.view.View
import com.lorvedor.module.livestudio.fragment.studio.LiveStudioFragment
import com.lorvedor.sdk.viewlibrary.view.studio.pk.LiveStudioPKView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

/** The followed live's room (Tao's v10003) in a PK, as the PK tests open and watch it. */
object PkRoom {
    fun bar(room: LiveStudioFragment): LiveStudioPKView = room.binding!!.liveStudioPkView

    /** The clock runs, so the bar's start animation plays out. */
    fun waitShowing(what: String, condition: () -> Boolean) = waitUntil(what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    /** Home → the followed live, once its PK view (the battle bar unless told) is shown. */
    fun openPkRoom(
        server: StubServer, shown: (LiveStudioPKView) -> View = { it.mViewBinding.liveStudioPkBattleView }
    ): LiveStudioFragment {
        val room = HomeStart.openRoomOnChannel(server)
        waitShowing("the PK view") { shown(bar(room)).visibility == View.VISIBLE }
        return room
    }
}
