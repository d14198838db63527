// Stand-in for the msgservice library's lookup of the socket token and address (not served).
package qjly.msgservice.net

import app.msgservice.MsgSocketClient
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.reactivex.Maybe
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class MsgServiceInfo(val tokenSecret: String?, val webSocketUrl: String?)

object MsgServiceRepository {
    private val client = OkHttpClient()

    /**
     * Asks the message service at MsgSocketClient.virtualHost (the address the app passed to
     * initialize) for a socket token and the socket's URL.
     */
    fun requestMsgServiceInfo(): Maybe<MsgServiceInfo> = Maybe.fromCallable {
        val request = Request.Builder().url(MsgSocketClient.virtualHost + "msgservice/info").build()
        client.newCall(request).execute().use { response ->
            val body = JsonParser.parseString(response.body!!.string()).asJsonObject
            if (body.get("retval").asString != "ok") throw IOException(body.get("reterr").asString)
            Gson().fromJson(body.get("retinfo"), MsgServiceInfo::class.java)
        }
    }
}
