package app.video.core.mvp.config

import com.talteren.network.AppConfig

/** Addresses of the app's web pages, under the server's base URL. */
object WebUrls {
    /** The rules of the cover wall. */
    @JvmStatic
    fun getCoverWallDetailUrl(): String = AppConfig.baseUrl + "web/coverWallDetail"
}
