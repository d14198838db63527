package com.qz.video.activity.live

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.lorvedor.module.livestudio.bean.solo.AnchorAcceptSoloEntity2
import com.qz.flavor.activity.HomeStart
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import server.StubServer

/** The solo screen as the caller (10001) enters it: nothing in the app opens it so, so the host starts it with the call. */
object SoloStart {
    fun openAsCaller(server: StubServer, anchor: String = "10002", from: Activity? = null): ActivityController<LiveSoloActivity> {
        val home = from ?: HomeStart.openHome(server)
        val call = Gson().fromJson(server.acceptCall(anchor, "10001"), AnchorAcceptSoloEntity2::class.java)
        return Robolectric.buildActivity(LiveSoloActivity::class.java, Intent(home, LiveSoloActivity::class.java).putExtra("data", call)).setup()
    }
}
