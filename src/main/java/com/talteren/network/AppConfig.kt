package com.talteren.network

/**
 * The app's server settings.
 */
object AppConfig {
    /** Base URL of the app's server, ending in "/"; the route list comes from here. */
    @JvmStatic
    var baseUrl: String = ""

    /** The VIP settings of the server's app config (JSON); this build loads none, so null. */
    private var vipConfig: String? = null

    /** The page where VIP is bought, from the same config; null here likewise. */
    private var openVipUrl: String? = null

    /** Where the live version of the app is downloaded, from the same config; null here likewise. */
    private var apkDownloadUrl: String? = null

    /** The web page where coins are bought, from the same config; null here likewise. */
    private var rechargeUrl: String? = null

    @JvmStatic
    fun getVipConfig(): String? = vipConfig

    @JvmStatic
    fun getRechargeUrl(): String? = rechargeUrl

    @JvmStatic
    fun getApkDownloadUrl(): String? = apkDownloadUrl

    @JvmStatic
    fun getOpenVipUrl(): String? = openVipUrl
}
