package com.lorvedor.module.livestudio.activity

import com.google.gson.JsonParser
import com.lorvedor.sdk.im.annotation.EVIMUnknownMessageType
import com.lorvedor.sdk.network.session.UserSession
import com.talteren.bridge.utils.AppLocalConfig
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One process plays both capture devices (Lin's 10001, Mei's 10002). A capture message is taken by the device it is
 * sent to, which acts as itself while it handles it: Mei's on Lin's device, Lin's on Mei's. Each message delivered is
 * kept. Registered with EVIMMessageMonitor by the test.
 */
class CaptureDevices {
    val delivered = CopyOnWriteArrayList<String>()

    @EVIMUnknownMessageType
    fun onMessage(data: String) {
        delivered.add(data)
        when (runCatching { JsonParser.parseString(data).asJsonObject.get("sender")?.asString }.getOrNull()) {
            "10002" -> device("10001")
            "10001" -> device("10002")
        }
    }

    /** The device of [user] acts now: its session, and the side of the capture binding it speaks for. */
    fun device(user: String) {
        UserSession.setSession("session-$user", user, null, "key-$user")
        AppLocalConfig.getCaptureAccountInfo()?.let { AppLocalConfig.setCaptureAccountInfo(it) }
    }
}
