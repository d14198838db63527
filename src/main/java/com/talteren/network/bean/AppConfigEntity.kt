/*
 * Holds the app configuration that Gson fills from JSON, with one property per key named in
 * @SerializedName, and implements Serializable so the whole object can go through Java
 * serialization. Most properties have a public getter and a private setter, so after parsing only
 * code inside the class or reflection can change them. A few properties have public setters and
 * any caller can reassign them. Keys missing from the JSON leave each property at its initializer,
 * which is null for everything except videoMinDuration. The private deprecated fields are still
 * parsed and serialized, but nothing outside the class can read them.
 */
package com.talteren.network.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Java serialization writes every non-transient field, including list elements and nested objects
 * such as TrtcConfig, WxAssetEntity and RoomRank, so each of those types must also be Serializable
 * or writing fails with NotSerializableException.
 */
class AppConfigEntity : Serializable {

    //广播频道id
    @SerializedName("broadcastChannel")
    var broadcastChannel: String? = null
        /**
         * The private set makes the value read-only to callers, but Gson writes the backing field
         * directly by reflection, so the private setter does not block parsing.
         */
        private set

    /**
     * This property is private and has no accessors, so it is parsed and serialized but can't be
     * read outside the class; the other private deprecated fields work the same way.
     */
    @Deprecated("阿杰没用上")
    @SerializedName("broadcastSocketChannel")
    private var broadcastSocketChannel: String? = null

    @SerializedName("trwLmt")
    var trwLmt: String? = null
        private set

    //分享按钮
    @SerializedName("shareButtonList")
    var shareButtonList: ArrayList<ShareEntity>? = null
        private set

    //分享信息
    @SerializedName("shareInfoList")
    var shareInfoList: ArrayList<ShareEntity>? = null
        private set

    //主播位置说明
    @SerializedName("aclocationDesc")
    var anchorLocationDesc: String? = null
        /**
         * The JSON key is aclocationDesc, not the property name, so renaming the property is
         * harmless but changing the annotation stops this value from being parsed.
         */
        private set

    //推荐类型
    @SerializedName("recommendTag")
    var recommendTag: ArrayList<RecommendTypeEntity>? = null
        private set

    //yb说明
    @SerializedName("ybDesc")
    var ybDesc: String? = null
        private set

    //pPal 说明
    @SerializedName("pPalDesc")
    var pPalDesc: String? = null
        private set

    //ml 说明
    @SerializedName("mlDesc")
    var mlDesc: String? = null
        private set

    //agora appID
    @SerializedName("agoraAppID")
    var agoraAppID: String? = null
        private set

    //agora appID
    @SerializedName("agoraIeasyAppID")
    var agoraIeasyAppID: String? = null
        private set

    @Deprecated("阿杰代码已注释")
    @SerializedName("wxpayURL")
    private var wxpayURL: String? = null

    //设置中关于我们地址
    @SerializedName("aboutUsUrl")
    var aboutUsUrl: String? = null
        private set

    @SerializedName("ubUrl")
    var ubUrl: String? = null
        private set

    //我的资产说明
    @SerializedName("ubDesc")
    var ubDesc: String? = null
        private set

    //视频发布说明
    @SerializedName("videoPmDesc")
    var videoPmDesc: String? = null
        private set

    @Deprecated("阿杰代码已注释")
    @SerializedName("wcGuideURL")
    private var wcGuideURL: String? = null

    /**
     * Gson uses the declared Int element type and reads each array entry as an integer, so a
     * decimal entry such as 1.5 makes parsing throw instead of being truncated.
     */
    @SerializedName("liveRightMenu")
    var liveRightMenu: MutableList<Int>? = null
        private set

    @SerializedName("gmShopURL")
    var gmShopURL: String? = null
        private set

    //趋势说明
    @SerializedName("trendDesc")
    var trendDesc: String? = null
        private set

    @SerializedName("economicProtocolURL")
    var economicProtocolURL: String? = null
        private set

    @SerializedName("topUpAgreementURL")
    var topUpAgreementURL: String? = null
        private set

    //认证申请地址
    @SerializedName("userCertUrl")
    var userCertUrl: String? = null
        private set

    //邀请好友
    @SerializedName("dcoinShareURL")
    var dcoinShareURL: String? = null
        private set

    //赚金币常见问题
    @SerializedName("earnFAQURL")
    var earnFAQURL: String? = null
        private set

    //幸运礼物金币常见问题
    @SerializedName("coinFAQURL")
    var coinFAQURL: String? = null
        private set

    //赚金币说明
    @SerializedName("exCoinDesc")
    var exCoinDesc: String? = null
        private set

    //聊天认证
    @SerializedName("chatTASign")
    var chatTASign: String? = null
        private set

    //聊天申请
    @SerializedName("chatRPSign")
    var chatRPSign: String? = null
        private set

    @SerializedName("pkSign")
    var pkSign: String? = null
        private set

    @SerializedName("fansClubSign")
    var fansClubSign: String? = null
        private set

    @SerializedName("authSign")
    var authSign: String? = null
        private set

    @SerializedName("pkBg")
    var pkBg: String? = null
        private set

    @SerializedName("myTitleURL")
    var myTitleURL: String? = null
        private set

    @SerializedName("myAchievementURL")
    var myAchievementURL: String? = null
        private set

    @SerializedName("myLevelURL")
    var myLevelURL: String? = null
        private set

    @SerializedName("homeGuideUrl")
    var homeGuideUrl: String? = null
        private set

    @SerializedName("homeGuideContent")
    var homeGuideContent: String? = null
        private set

    @SerializedName("myTaskURL")
    var myTaskURL: String? = null
        private set

    @SerializedName("usageSpecificationURL")
    var usageSpecificationURL: String? = null
        private set

    @SerializedName("defaultCoverWall")
    var defaultCoverWall: String? = null
        private set

    //视频签名
    @SerializedName("videoPsHash")
    var videoPsHash: String? = null
        private set

    @SerializedName("pspMD5")
    var pspMD5: String? = null
        private set

    @SerializedName("cashoutinfo")
    var cashoutinfo: String? = null
        private set

    //视频签名
    @SerializedName("videoPbHash")
    var videoPbHash: String? = null
        private set

    //回放签名
    @SerializedName("replayPbHash")
    var replayPbHash: String? = null
        private set

    @SerializedName("videoNpsHash")
    var videoNpsHash: String? = null
        private set

    //视频签名
    @SerializedName("videoPyHash")
    var videoPyHash: String? = null
        private set

    //抢单投注数组
    @SerializedName("battleOptionList")
    var battleOptionList: IntArray? = null

    @SerializedName("registerAwardDesc")
    var registerAwardDesc: String? = null
        private set

    //星金榜地址
    @SerializedName("hourRankUrl")
    var hourRankUrl: String? = null
        private set

    @SerializedName("userQualificationUrl")
    var userQualificationUrl: String? = null
        private set

    @SerializedName("coverWallDescUrl")
    var coverWallDescUrl: String? = null
        private set

    /**
     * When the key is missing or null, this stays null rather than becoming an empty list, so
     * callers must check for null before iterating; the other list properties behave the same way.
     */
    @SerializedName("livePresetCommentList")
    var livePresetCommentList: ArrayList<String>? = null
        private set

    /**
     * This is a non-null Long that starts at 0L. If the key is missing or its value is null, Gson
     * leaves 0L in place, so callers see 0 in both cases and can't tell them apart from a real 0.
     */
    @SerializedName("videoMinDuration")
    var videoMinDuration: Long = 0L
        private set

    @SerializedName("slideDesc")
    var slideDesc: String? = null
        private set

    @Deprecated("ios专用")
    @SerializedName("resourceSign")
    private var resourceSign: String? = null

    @Deprecated("看阿杰的代码没有使用到该字段")
    @SerializedName("roomRankSetting")
    private var roomRankSetting: RoomRank? = null

    @SerializedName("rankClick")
    var rankClick: String? = null
        private set

    @Deprecated("")
    @SerializedName("beautyOpt")
    private var beautyOpt: IntArray? = null

    var hourRankRotation: String? = null
        private set

    @SerializedName("wishBoostOptionList")
    var wishBoostOptionList: ArrayList<BoostOption>? = null
        private set

    @SerializedName("wishDesc")
    var wishDesc: String? = null
        private set

    //认证协议
    @Deprecated("阿杰已注释掉")
    @SerializedName("userCert")
    private var userCert: String? = null

    @SerializedName("cardMD5")
    var cardMD5: String? = null
        private set

    @SerializedName("bigWheelURL")
    var bigWheelURL: String? = null
        private set

    @Deprecated("看阿杰代码，该字段没用到")
    @SerializedName("specShareUrl")
    private var specShareUrl: String? = null

    @SerializedName("freeGiftID")
    var freeGiftID: String? = null
        private set

    @SerializedName("quickGiftID")
    var quickGiftID: String? = null
        private set

    @SerializedName("lotteryShowURL")
    var lotteryShowURL: String? = null
        private set

    /**
     * Unlike most properties here, this one has a public setter, so any caller can replace the
     * list after parsing, and the MutableList type also lets callers edit it in place.
     */
    @SerializedName("professionInfo")
    var professionInfo: MutableList<ProfessionInfoEntity>? = null

    @SerializedName("meiqiaAccessKey")
    var meiqiaAccessKey: String? = null
        private set

    @SerializedName("playgroundURL")
    var playgroundURL: String? = null
        private set

    @SerializedName("anLiveUrl")
    var anLiveUrl: String? = null
        private set

    /**
     * Unlike the other deprecated entries, this one keeps a public getter, so code that reads it
     * still compiles, with a deprecation warning instead of an error.
     */
    @SerializedName("liveBroadcastDesc")
    @Deprecated("似乎没用到")
    var liveBroadcastDesc: String? = null
        private set

    @SerializedName("renameDesc")
    var renameDesc: String? = null
        private set

    @SerializedName("shortVideoDesc")
    var shortVideoDesc: String? = null
        private set

    @SerializedName("contactURL")
    var contactURL: String? = null
        private set

    /**
     * The value comes from the rcPath key, so the property name does not appear in the JSON.
     */
    @SerializedName("rcPath")
    var webRechargeUrl: String? = null
        private set

    @SerializedName("roomChargeDesc")
    var roomChargeDesc: String? = null
        private set

    @SerializedName("certModelList")
    var certModelList: ArrayList<CertificationEntity>? = null
        private set

    @SerializedName("giftSendingOptionList")
    var giftSendingOptionList: ArrayList<Int>? = null
        private set

    /**
     * A null here means the key was missing or null in the JSON; it does not mean parsing failed,
     * because a malformed nested object makes Gson throw instead.
     */
    @SerializedName("trtcConfig")
    var trtcConfig: TrtcConfig? = null
        private set

    @SerializedName("wxAsset")
    var wxAsset: WxAssetEntity? = null
        private set

    @SerializedName("oneSidePkDesc")
    var oneSidePkDesc: String? = null
        private set

    @SerializedName("oneSidePkJumpDesc")
    var oneSidePkJumpDesc: String? = null
        private set

    @SerializedName("androidMd5")
    var androidMd5: String? = null
        private set

    /**
     * This has no annotation and a public setter, so Gson fills it from a key named bvUrl and
     * callers can overwrite it; circleArticleShowUrl below works the same way.
     */
    var bvUrl: String? = null

    var circleArticleShowUrl: String? = null

    //首页标签
    @SerializedName("homeMenu")
    var homeMenu: ArrayList<FragmentEntry>? = null
        private set

    //VIP设置
    @SerializedName("vipConfig")
    var vipConfig: String? = null
        private set

    //开通VIP地址
    @SerializedName("openVipUrl")
    var openVipUrl: String? = null
        private set
}
