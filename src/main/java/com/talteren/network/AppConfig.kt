package com.talteren.network

import com.talteren.network.bean.AppConfigEntity

/**
 * The app's server settings.
 */
object AppConfig {
    /** Base URL of the app's server, ending in "/"; the route list comes from here. */
    @JvmStatic
    var baseUrl: String = ""

    /** The VIP settings of the server's app config (JSON); null until the config is loaded. */
    private var vipConfig: String? = null

    /** The page where VIP is bought, from the same config. */
    private var openVipUrl: String? = null

    /** Keeps what the app reads from the server's app config. */
    @JvmStatic
    fun update(config: AppConfigEntity) {
        vipConfig = config.vipConfig
        openVipUrl = config.openVipUrl
        rechargeUrl = config.webRechargeUrl
        presetComments.clear()
        config.livePresetCommentList?.let { presetComments.addAll(it) }
        mqAppKey = config.meiqiaAccessKey
        wishEnabled = !config.wishDesc.isNullOrEmpty()
    }

    /** Where the live version of the app is downloaded, from the same config; the config bean has none, so null. */
    private var apkDownloadUrl: String? = null

    /** The web page where coins are bought, from the same config (rcPath). */
    private var rechargeUrl: String? = null

    /** The preset comments of the live room's input panel, from the same config. */
    private val presetComments = ArrayList<String>()

    @JvmStatic
    fun getPresetCommentList(): MutableList<String> = presetComments

    /** The signature texts by signature status, from the same config; the config bean has none. */
    private val signTexts = HashMap<String, String>()

    /** The signature text shown for status, or null. */
    @JvmStatic
    fun getSignText(status: String?): String? = signTexts[status]

    @JvmStatic
    fun getVipConfig(): String? = vipConfig

    @JvmStatic
    fun getRechargeUrl(): String? = rechargeUrl

    @JvmStatic
    fun getApkDownloadUrl(): String? = apkDownloadUrl

    @JvmStatic
    fun getOpenVipUrl(): String? = openVipUrl

    /** The page of the user levels, on the app's server. */
    @JvmStatic
    fun getLevelUrl(): String? = baseUrl + "web/level"

    /** The real-name verification page, on the app's server. */
    @JvmStatic
    fun getRealNameAuthUrl(): String? = baseUrl + "web/realNameAuth"

    /** The detail page of a long cycle post, on the app's server. */
    @JvmStatic
    fun getProductDetailUrl(): String? = baseUrl + "web/productDetail"

    /** The recharge agreement page, on the app's server. */
    @JvmStatic
    fun getRechargeProtocolUrl(): String? = baseUrl + "web/rechargeProtocol"

    /** The partner agreement a withdrawal is made under, on the app's server. */
    @JvmStatic
    fun getProtocolUrl(): String? = baseUrl + "web/partnerProtocol"

    /** Whether anchors may make wishes, from the same config: on while it describes the wishes (wishDesc). */
    private var wishEnabled = false

    @JvmStatic
    fun isWishEnabled(): Boolean = wishEnabled

    /** The customer-service (Meiqia) app key from the same config; without one, no customer service. */
    private var mqAppKey: String? = null

    @JvmStatic
    fun getMQAppKey(): String? = mqAppKey

    /** Whether fans groups are on, from the same config; the config bean has none, so off. */
    private var fansGroupOpen = false

    @JvmStatic
    fun isFansGroupOpen(): Boolean = fansGroupOpen

    /** The picture behind the anchor's camera preview, from the same config; the config bean has none, so null. */
    private var rtcBackground: String? = null

    @JvmStatic
    fun getRtcBackground(): String? = rtcBackground

    /** Whether a room's other PK anchor can be entered from it: this build has the watcher's room. */
    @JvmStatic
    fun isSupportEnterLiveStudio(): Boolean = true
}
