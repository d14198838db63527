/*
 * Keeps this app's local state in one SharedPreferences store, reached lazily through
 * sharedPreferences(). It holds toggles, one-shot guide flags, the signed-in user's profile JSON,
 * agreement links, manager lists and a generated device id. Many keys have the current UserSession
 * user name appended, so the same flag is stored separately for each account. Per-user assets,
 * cover-wall picks and manager lists live in JSON maps keyed by user name; every write reads the
 * whole map, changes one user's entry and writes it all back. login() saves the account, signs in
 * the IM service and stores the profile that getUserInfo() and isLoggedIn() read, and logout()
 * reverses those steps.
 */
package com.talteren.bridge.utils

import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.session.UserSession
import com.brivatix.common.util.DeviceUtil
import com.brivatix.common.util.GsonUtils
import com.brivatix.common.util.LogUtil
import com.brivatix.common.util.NumberUtil
import com.talteren.bridge.auto_service.AutoService
import com.talteren.network.bean.CaptureAccountInfoEntity
import com.talteren.network.bean.Manager
import com.talteren.network.bean.MyAssetEntity
import com.talteren.network.bean.ProfessionInfoEntity
import com.talteren.network.bean.SplashScreenEntity
import com.talteren.network.response.UserInfoEntity
import com.talteren.network.util.AssetBalanceUtils
import com.talteren.network.util.UserCacheUtil
import com.talteren.network.zeus.GsonUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtavo.lib_base.account.AccountStore
import java.lang.reflect.Type
import java.util.UUID

object AppLocalConfig {
    /**
     * Created on the first sharedPreferences() call from SharedPreferencesInitializer. The default
     * lazy mode synchronizes that creation, so concurrent first callers get the same instance.
     */
    private val sharedPreferencesLazy = lazy (SharedPreferencesInitializer)

    /**
     * Holds the Gson JSON of the signed-in UserInfoEntity. saveUserInfo(null) writes an empty
     * string here, and getUserInfo() reads empty as "no user".
     */
    private const val KEY_USER_INFO = "SP_KEY_USER_JSON"
    // 是否展示新手引导
    private const val KEY_SEEK_GUIDE = "KEY_SEEK_GUIDE"
    // 是否展示我的页新手引导
    private const val KEY_SEEK_GUIDE_MY = "KEY_SEEK_GUIDE_MY"

    //是否运行showLiveTip
    private const val KEY_SHOW_LIVE_TIP = "KEY_SHOW_LIVE_TIP"
    /**
     * A prefix: the session user name is appended, so each account keeps its own phone-bound flag.
     * saveUserInfo, updateUserInfo and setPhoneBind write it.
     */
    private const val KEY_PARAM_PHONE_BIND = "KEY_PARAM_PHONE_BIND"
    /**
     * Holds the whole profession list as one JSON array, written by saveProfessions and read back
     * by getProfessions.
     */
    private const val KEY_PARAM_PROFESSION = "KEY_PARAM_PROFESSION"
    private const val KEY_HAVE_SHOW_PUSH_TIP = "KEY_HAVE_SHOW_PUSH_TIP"
    // 上一次登录的时候输入的手机号
    private const val KEY_LAST_LOGIN_PHONE_NUMBER = "KEY_LAST_LOGIN_PHONE_NUMBER"
    // 上一次登录方式
    private const val KEY_LAST_LOGIN_WAY = "key_last_login_way"
    private const val KEY_GIFT_ANIMATION_SWITCH = "KEY_GIFT_ANIMATION_SWITCH"
    private const val KEY_IS_FLOAT_WINDOW_SWITCH_OPEN = "KEY_IS_FLOAT_WINDOW_SWITCH_OPEN"
    /**
     * Read by splashScreens as a JSON array of SplashScreenEntity.
     */
    private const val KEY_PARAM_SCREEN_LIST_JSON = "KEY_PARAM_SCREEN_LIST_JSON"
    /**
     * Kept in memory only and never written to the store, so it is lost when the process ends.
     * setCaptureAccountInfo updates it together with flag.
     */
    private var captureAccountInfo: CaptureAccountInfoEntity? = null

    /**
     * Both accessors lock on the object. The setter uses apply(), so a read right after a write
     * already sees the new value in memory while the disk write finishes in the background.
     */
    @get:Synchronized
    @set:Synchronized
    var isGiftAnimationSwitchOn: Boolean
        get() = sharedPreferences().getBoolean(KEY_GIFT_ANIMATION_SWITCH, false)
        set(isOn) {
            sharedPreferences().edit().putBoolean(KEY_GIFT_ANIMATION_SWITCH, isOn).apply()
        }

    @get:Synchronized
    @set:Synchronized
    var isFloatWindowSwitchOpen: Boolean
        get() = sharedPreferences().getBoolean(KEY_IS_FLOAT_WINDOW_SWITCH_OPEN, false)
        set(isOn) {
            sharedPreferences().edit().putBoolean(KEY_IS_FLOAT_WINDOW_SWITCH_OPEN, isOn).apply()
        }

    /**
     * The anonymous TypeToken keeps the generic element type, so the list holds SplashScreenEntity
     * objects rather than Gson's generic maps.
     */
    @get:Synchronized
    val splashScreens : ArrayList<SplashScreenEntity>?
        get() = GsonUtil.fromJson(sharedPreferences().getString(KEY_PARAM_SCREEN_LIST_JSON, null),object: TypeToken<ArrayList<SplashScreenEntity>>(){}.type)

    @get:Synchronized
    @set:Synchronized
    var showLiveTip: Boolean
        get() = sharedPreferences().getBoolean(KEY_SHOW_LIVE_TIP, true)
        set(show) {
            sharedPreferences().edit().putBoolean(KEY_SHOW_LIVE_TIP, show).apply()
        }
    /**
     * 是否执行过推流提示，true：执行过，false：未执行过
     */
    @get:Synchronized
    @set:Synchronized
    var hasShownPushTip: Boolean
        get() = sharedPreferences().getBoolean(KEY_HAVE_SHOW_PUSH_TIP, true)
        set(enable) {
            sharedPreferences().edit().putBoolean(KEY_HAVE_SHOW_PUSH_TIP, enable).apply()
        }

    @get:Synchronized
    @set:Synchronized
    var lastLoginPhoneNumber: String?
        get() = sharedPreferences().getString(KEY_LAST_LOGIN_PHONE_NUMBER, null)
        set(phoneNumber) {
            // Passing null to putString removes the key, after which the getter returns its null
            // default again.
            sharedPreferences().edit().putString(KEY_LAST_LOGIN_PHONE_NUMBER, phoneNumber).apply()
        }


    /**
     * 设置最后一次登录方式
     */
    @Synchronized
    fun setLastLoginWay(loginWay: String?) {
        // A null loginWay removes the stored value, the same way putString(null) does for the
        // phone number.
        sharedPreferences().edit().putString(KEY_LAST_LOGIN_WAY, loginWay).apply()
    }

    /** The signed-in user's name, or null when nobody is signed in. */
    @JvmStatic
    fun getUserName(): String? = UserSession.getUserName()

    /**
     * Returns the stored profile, or null when it is missing or blank. The stored JSON is parsed
     * anew on every call, so each call returns a new object, and every call writes the raw JSON to
     * the log.
     */
    @JvmStatic
    fun getUserInfo(): UserInfoEntity? {
        val userJson = sharedPreferences().getString(KEY_USER_INFO, "")
        LogUtil.log("AppLocalConfig", userJson.toString())
        return if (userJson.isNullOrEmpty()) null else GsonUtils.fromJson(
            userJson,
            UserInfoEntity::class.java
        )
    }

    @JvmStatic
    fun isLoggedIn(): Boolean {
        val userInfoEntity: UserInfoEntity? = getUserInfo()
        // Both parts are required: a stored profile and a non-empty session id. For example, after
        // logout() blanks the profile this returns false even if the session still holds an id.
        return if (userInfoEntity != null && !UserSession.getSessionId().isNullOrEmpty()) true else false
    }


    /**
     * Order: store the credentials, sign in to IM (skipped when no IM service loads), then store
     * the profile. Null names and passwords become "".
     */
    @JvmStatic
    fun login(userName: String?, password: String?, userInfoEntity: UserInfoEntity?) {
        loginAccount(userName, password)
        AutoService.loadImModuleService()?.login(
            userName ?: "",
            userInfoEntity?.imUser ?: ""
        )
        // saveUserInfo builds the phone-bind key from UserSession's user name, not from userName
        // here, so the session must already name this user when this runs.
        saveUserInfo(userInfoEntity)
    }

    @JvmStatic
    fun loginAccount(userName: String?, password: String?) {
        // Null arguments are stored as empty strings rather than skipped.
        AccountStore.saveAccount(
            userName ?: "",
            password ?: ""
        )
    }


    /**
     * Clears the saved account, blanks the profile so isLoggedIn() turns false, signs out of IM
     * and clears UserCacheUtil. Per-user flags, assets and manager maps stay stored.
     */
    @JvmStatic
    fun logout() {
        AccountStore.clearAccount()
        /**
         * 注销后置空
         */
        saveUserInfo(null)
        AutoService.loadImModuleService()?.logOut()
        UserCacheUtil.clear()
    }

    /**
     * A null user only blanks the profile and returns, leaving the avatar, phone-bind flag and
     * noble level as they were. A non-null user updates all four.
     */
    private fun saveUserInfo(user: UserInfoEntity?) {
        if (user == null) {
            sharedPreferences().edit().putString(KEY_USER_INFO, "").apply()
            return
        }
        UserSession.setAvatar(user.avatar)
        /**
         * 用户信息存储。
         */
        sharedPreferences().edit().putString(KEY_USER_INFO, Gson().toJson(user)).apply()
        // The loop writes false for each auth entry before the first "phone" entry, then writes
        // true and stops. So the final value is true exactly when some entry has type "phone". For
        // example, types [wechat, phone] write false and then true; a null or empty list writes
        // false.
        if (!user.auth.isNullOrEmpty()) {
            for (auth in user.auth!!) {
                if (TextUtils.equals("phone", auth.type)) {
                    sharedPreferences().edit().putBoolean(KEY_PARAM_PHONE_BIND + UserSession.getUserName(), true)
                        .apply()
                    break
                } else {
                    sharedPreferences().edit().putBoolean(KEY_PARAM_PHONE_BIND + UserSession.getUserName(), false)
                        .apply()
                }
            }
        } else {
            sharedPreferences().edit().putBoolean(KEY_PARAM_PHONE_BIND + UserSession.getUserName(), false)
                .apply()
        }
        // The noble level is refreshed from the same profile on every save.
        AssetBalanceUtils.setNobleLevel(NumberUtil.toInt(user.nobleLevel)) // 每次更新用户信息的时候，也去更新贵族的等级

    }

    /**
     * Every access in this object goes through here, so the first call triggers the lazy creation.
     */
    private fun sharedPreferences(): SharedPreferences {
        return sharedPreferencesLazy.value
    }

    fun shouldShowBackHomeAward(): Boolean {
        val firstShowBackHomeAwardTimestamp =
            sharedPreferences().getLong("KEY_FIRST_SHOW_BACK_HOME_AWARD_TIMESTAMP", -1)
        val currentTimeMillis = System.currentTimeMillis()
        // On the first call this stores now as the first-show time. The value compared below is
        // the one read before this write, which is -1 on a fresh install.
        if (firstShowBackHomeAwardTimestamp <= 0) {
            sharedPreferences().edit().putLong(
                "KEY_FIRST_SHOW_BACK_HOME_AWARD_TIMESTAMP",
                currentTimeMillis
            ).apply()
        }
        val shouldShow2 =
            firstShowBackHomeAwardTimestamp - System.currentTimeMillis() <= 1000 * 60 * 60 * 24 * 7
        val key = "KEY_LATEST_SHOW_BACK_HOME_AWARD_TIMESTAMP"
        val latestTimestamp = sharedPreferences().getLong(key, -1)

        // 今天只能显示一次
        val shouldShow1 = if (latestTimestamp <= 0) {
            sharedPreferences().edit().putLong(key, currentTimeMillis).apply()
            true
        } else {
            val delta = latestTimestamp - currentTimeMillis
            if (delta > 24 * 60 * 60 * 1000) {
                // 一天之内只显示一次
                sharedPreferences().edit().putLong(key, currentTimeMillis).apply()
                true
            } else {
                false
            }
        }
        return shouldShow1 && shouldShow2
    }

    /**
     * 每天第一次调用，且资料完成度大于0小于80时返回true
     * */
    fun shouldShowPercentCompleteTip(): Boolean {
        val PREFIX = "KEY_USER_INFO_PERCENT_COMPLETE_TIMESTAMP"
        val timestamp = sharedPreferences().getLong(PREFIX+UserSession.getUserName(), 0)
        val currentTimestamp = System.currentTimeMillis()
        // The timestamp is saved whenever 24 hours have passed, even if the percentage check below
        // then fails, so that day's chance is used up. For example, at 90% it saves and returns
        // false; if the percentage later drops to 50 within 24 hours, the result stays false.
        val showPercentCompleteTip = if (currentTimestamp - timestamp > 24 * 60 * 60 * 1000) {
            sharedPreferences().edit().putLong(PREFIX+UserSession.getUserName(), currentTimestamp).apply()
            true
        } else {
            false
        }
        // Only 1 to 79 counts. The default of 0 therefore never shows the tip.
        return showPercentCompleteTip && userInfoPercentComplete < 80 && userInfoPercentComplete > 0
    }

    /**
     * 每个账户每天只返回一次true
     */
    fun shouldShowVipGuideDialog(): Boolean {
        val key = "KEY_VIP_GUIDE_DIALOG_TIMESTAMP" + UserSession.getUserName()
        val timestamp = sharedPreferences().getLong(key, 0)
        val currentTimestamp = System.currentTimeMillis()
        // The window is a rolling 24 hours, not a calendar day. A dialog shown at 23:00 returns
        // true again only after 23:00 the next day, and each true result restarts the window.
        return if (currentTimestamp - timestamp > 24 * 60 * 60 * 1000) {
            sharedPreferences().edit().putLong(key, currentTimestamp).apply()
            true
        } else {
            false
        }
    }

    /**
     * 用户信息百分比完成度
     */
    @get:Synchronized
    val userInfoPercentComplete: Int
        get() = sharedPreferences().getInt("KEY_USER_INFO_PERCENT_COMPLETE" + UserSession.getUserName(), 0)


    /**
     * Looks up the current user's entry in a map of user name to id. Returns -1 when no map is
     * stored, the user has no entry, or no profile exists, in which case the lookup uses the name
     * "".
     */
    @JvmStatic
    fun getCoverWallSelectId(): Int {
        val dataJson = sharedPreferences().getString("KEY_COVER_WALL_SELECT_ID", "")
        val coverManages = if(dataJson.isNullOrEmpty()){
            null } else {
            GsonUtils.fromJson(dataJson, object: TypeToken<HashMap<String,Int>>(){}.type) as HashMap<String, Int>?
        }
        // The key comes from the stored profile's name, not from UserSession, matching
        // saveCoverWallSelectId.
        return coverManages?.get(getUserInfo()?.name?:"") ?: -1


    }

    /**
     * True when the signed-in user is the anchor of the current capture binding. It starts false
     * and changes only through setCaptureAccountInfo.
     */
    fun getFlag(): Boolean {
        return flag
    }

    private var flag: Boolean = false

    fun getCaptureAccountInfo(): CaptureAccountInfoEntity? {
        return captureAccountInfo
    }

    /**
     * Keeps the capture account binding. This device speaks as the binding's anchor ([getFlag]) when the signed-in
     * user is that anchor (userInfo), else as its capture account.
     */
    fun setCaptureAccountInfo(info: CaptureAccountInfoEntity?) {
        captureAccountInfo = info
        // True only when the binding's user name is non-null and equals the session name. A null
        // info or a nameless binding gives false.
        flag = info?.userInfo?.name != null && info.userInfo.name == UserSession.getUserName()
    }

    // 缓存的管理员列表
    private var managers: ArrayList<Manager>? = null

    /**
     * 直接保存集合
     */
    @JvmStatic
    fun saveProfessions(professionInfoEntityList: List<ProfessionInfoEntity>?) {
        // A null list leaves the stored list untouched. An empty list stores an empty JSON array.
        if (professionInfoEntityList != null) {
            sharedPreferences().edit().putString(KEY_PARAM_PROFESSION, GsonUtils.toJson(
                    professionInfoEntityList
            )).apply()
        }
    }

    /**
     * 获取专业列表
     */
    @JvmStatic
    fun getProfessions(): List<ProfessionInfoEntity> {
        // Never returns null: a missing key or a null parse result both give a new empty
        // ArrayList.
        val json = sharedPreferences().getString(KEY_PARAM_PROFESSION, null)
        return if (json != null) (GsonUtils.fromJson(json,
            object : TypeToken<List<ProfessionInfoEntity?>?>() {}.type
        ) as List<ProfessionInfoEntity>?)?:ArrayList() else ArrayList()
    }

    /**
     * 设置是否需要弹出青少年模式的引导页
     */
    @JvmStatic
    fun setTeenagerShow(show: Boolean) {
        // Stored per session user. isTeenagerShow reads true until this stores false.
        sharedPreferences().edit().putBoolean("KEY_TEENAGER_IS_SHOW" + UserSession.getUserName(), show).apply()
    }

    @JvmStatic
    fun isTeenagerShow(): Boolean {
        return sharedPreferences().getBoolean("KEY_TEENAGER_IS_SHOW" + UserSession.getUserName(), true)
    }


    /**
     * The key joins the user name and deviceId. A null deviceId adds the text "null". The value
     * reads true until clearImChatSeekSuccess stores false for the same pair.
     */
    fun isImChatSeekSuccess(deviceId: String?): Boolean {
        return sharedPreferences().getBoolean("KEY_IM_CHAT_SEEK_SUCCESS" + UserSession.getUserName() + deviceId, true)
    }

    /**
     * A null url is stored as "", so after a null set the getter returns "" rather than its null
     * default.
     */
    fun setCopyRightDescUrl(url: String?) {
        sharedPreferences().edit().putString("KEY_COPY_RIGHT_DESC_URL", url ?: "").apply()
    }

    /**
     * Returns null only when the key was never written.
     */
    fun getCopyRightDescUrl(): String? {
        return sharedPreferences().getString("KEY_COPY_RIGHT_DESC_URL", null)
    }

    fun setUserProtocolUrl(url: String?) {
        sharedPreferences().edit().putString("KEY_USER_PROTOCOL_URL", url ?: "").apply()
    }

    fun getUserProtocolUrl(): String? {
        return sharedPreferences().getString("KEY_USER_PROTOCOL_URL", null)
    }

    fun setUserProtocolContent(content: String?) {
        sharedPreferences().edit().putString("KEY_USER_PROTOCOL_CONTENT", content ?: "").apply()
    }

    /**
     * Null is stored as "", so getPrivacyPolicyUrl then returns "" rather than null.
     */
    fun setPrivacyPolicyUrl(url: String?) {
        sharedPreferences().edit().putString("KEY_PRIVACY_POLICY_URL", url ?: "").apply()
    }

    fun getPrivacyPolicyUrl(): String? {
        return sharedPreferences().getString("KEY_PRIVACY_POLICY_URL", null)
    }


    @JvmStatic
    fun setTeenagerNoRemind(noRemind: Boolean) {
        // Stored per session user; isTeenagerNoRemind reads false until this stores true.
        sharedPreferences().edit().putBoolean("KEY_TEENAGER_NO_REMIND" + UserSession.getUserName(), noRemind).apply()
    }

    /**
     * 青少年模式是否不再提醒
     */
    fun isTeenagerNoRemind(): Boolean {
        return sharedPreferences().getBoolean("KEY_TEENAGER_NO_REMIND" + UserSession.getUserName(), false)
    }

    /**
     * 是否展示新手引导：
     */
    val isSeekGuide: Boolean
        get() = sharedPreferences().getBoolean(KEY_SEEK_GUIDE, true)

    /**
     * 删除新手引导引导：
     */
    fun clearSeekGuide() {
        // After this, isSeekGuide reads false for every account on the device, because this key
        // has no user name appended.
        sharedPreferences().edit().putBoolean(KEY_SEEK_GUIDE, false).apply()
    }

    /**
     * 是否展示我的页新手引导
     */
    val isSeekGuideMy: Boolean
        get() = sharedPreferences().getBoolean(KEY_SEEK_GUIDE_MY, true)

    /**
     * Overrides the flag that saveUserInfo or updateUserInfo derived from auth entries, until the
     * next profile save recomputes it.
     */
    fun setPhoneBind(isBind: Boolean) {
        sharedPreferences().edit().putBoolean(KEY_PARAM_PHONE_BIND + UserSession.getUserName(), isBind).apply()
    }

    fun markSeekGuideMyShown() {
        // The literal equals KEY_SEEK_GUIDE_MY, so isSeekGuideMy reads false afterwards.
        sharedPreferences().edit().putBoolean("KEY_SEEK_GUIDE_MY", false).apply()
    }

    fun clearImChatSeekSuccess(deviceId: String?) {
        // Must receive the same deviceId as isImChatSeekSuccess, since the key is built the same
        // way.
        sharedPreferences().edit().putBoolean("KEY_IM_CHAT_SEEK_SUCCESS" + UserSession.getUserName() + deviceId, false)
            .apply()
    }

    @JvmStatic
    fun updateUserInfo(user: UserInfoEntity?) {
        // Unlike saveUserInfo, this cannot clear the profile: a null or nameless user is ignored.
        if (user == null || user.name == null) return
        // Only the signed-in user's own profile is stored. For example, with session "a" a profile
        // named "b" changes nothing.
        if (UserSession.getUserName() != user.name) return
        UserSession.setAvatar(user.avatar)
        sharedPreferences().edit().putString(KEY_USER_INFO, Gson().toJson(user)).apply()
        // Same derivation as in saveUserInfo: the flag ends true only if some auth entry has type
        // "phone".
        if (!user.auth.isNullOrEmpty()) {
            for (auth in user.auth!!) {
                if (TextUtils.equals("phone", auth.type)) {
                    sharedPreferences().edit().putBoolean(KEY_PARAM_PHONE_BIND + UserSession.getUserName(), true)
                        .apply()
                    break
                } else {
                    sharedPreferences().edit().putBoolean(KEY_PARAM_PHONE_BIND + UserSession.getUserName(), false)
                        .apply()
                }
            }
        } else {
            sharedPreferences().edit().putBoolean(KEY_PARAM_PHONE_BIND + UserSession.getUserName(), false)
                .apply()
        }
        AssetBalanceUtils.setNobleLevel(NumberUtil.toInt(user.nobleLevel)) // 每次更新用户信息的时候，也去更新贵族的等级
    }

    @JvmStatic
    fun <T : Any?> saveMyAsset(asset: T) {
        // Reads the map of user name to asset JSON text; a missing or unparsable map starts empty.
        val myAssetSp = sharedPreferences().getString("SP_KEY_ASSET_JSON", "")
        val myAssetAll: HashMap<String, String>
        var myAssetEntity = ""
        if (!myAssetSp.isNullOrEmpty()) {
            val type: Type =
                object : TypeToken<HashMap<String, String>>() {}.type
            myAssetAll = GsonUtils.fromJson(myAssetSp,type) as HashMap<String, String>? ?: HashMap()
        }else{
            myAssetAll = HashMap()
        }
        val userInfo = getUserInfo()
        // The key is the stored profile's name, or "" when no profile exists, so assets saved
        // while signed out share the "" entry.
        val name = userInfo?.name ?: ""
        // The asset is turned into a JSON string before it goes into the map, so each stored value
        // is JSON text nested inside the outer JSON, for example {"a":"{...}"}.
        myAssetEntity = Gson().toJson(asset)
        //更新信息
        myAssetAll[name] = myAssetEntity
        sharedPreferences().edit().putString("SP_KEY_ASSET_JSON", Gson().toJson(myAssetAll))
            .apply()
    }

    /**
     * 读取当前用户的资产信息，没有时返回空对象。
     */
    @JvmStatic
    fun getMyAsset(): MyAssetEntity {
        val myAssetSp = sharedPreferences().getString("SP_KEY_ASSET_JSON", "")
        val myAssetAll = if (myAssetSp.isNullOrEmpty()) {
            null
        } else {
            GsonUtils.fromJson(myAssetSp, object : TypeToken<HashMap<String, String>>() {}.type) as HashMap<String, String>?
        }
        LogUtil.log("AppLocalConfig111", getUserInfo()?.name + "==" + myAssetSp)
        val myAsset = GsonUtils.fromJson(myAssetAll?.get(getUserInfo()?.name ?: ""), MyAssetEntity::class.java)
        return myAsset ?: MyAssetEntity()
    }

    /**
     * 保存当前用户选择的id。
     */
    @JvmStatic
    fun saveCoverWallSelectId(selectId: Int) {
        // Updates the same profile-name-keyed map that getCoverWallSelectId reads, keeping the
        // other users' picks.
        val dataJson = sharedPreferences().getString("KEY_COVER_WALL_SELECT_ID", "")
        val coverWallSelect = if(dataJson.isNullOrEmpty()){
            null } else {
            GsonUtils.fromJson(dataJson, object: TypeToken<HashMap<String,Int>>(){}.type) as HashMap<String, Int>?
        }
        val covers = coverWallSelect ?: HashMap()
        covers[getUserInfo()?.name?:""] = selectId

        sharedPreferences().edit().putString("KEY_COVER_WALL_SELECT_ID", GsonUtils.toJson(covers)).apply()
    }

    /**
     * Stored as given, without parsing. getCoverWallListJson returns "" when nothing was saved.
     */
    fun saveCoverWallListJson(json: String) {
        sharedPreferences().edit().putString("KEY_PARAM_COVERWALL_LIST_JSON", json).apply()
    }

    fun getCoverWallListJson(): String? {
        return sharedPreferences().getString("KEY_PARAM_COVERWALL_LIST_JSON", "")
    }

    /**
     * Memory only; isCurrentUserManager reads it.
     */
    fun setCachedManagers(managers: ArrayList<Manager>?) {
        AppLocalConfig.managers = managers
    }

    /**
     * An empty or unset cache gives false. Otherwise the result depends on Manager's equals,
     * checked against a probe whose only field set here is the current user name.
     */
    fun isCurrentUserManager(): Boolean? {
        if (managers.isNullOrEmpty()) {
            return false
        }
        val currentManager = Manager()
        currentManager.setName(UserSession.getUserName())
        return managers?.contains(currentManager)
    }

    /**
     * Adds or updates a name in the current user's anchor-manager list inside the map stored under
     * KEY_PARAM_MY_MANAGER_ANCHOR_MAP_JSON. A null or empty name does nothing.
     */
    fun addAnchorManager(userName: String?, userSuperManager: Boolean) {
        if (userName.isNullOrEmpty()) {
            return
        }
        var manageMap: HashMap<String, ArrayList<Manager>>? = null
        val manageMapJson =
            sharedPreferences().getString("KEY_PARAM_MY_MANAGER_ANCHOR_MAP_JSON", "")
        if (!manageMapJson.isNullOrEmpty()) {
            manageMap =
                (GsonUtils.fromJson(manageMapJson,
                    object : TypeToken<HashMap<String, ArrayList<Manager?>?>?>() {}.type
                ) as HashMap<String, ArrayList<Manager>>?)
        }
        if (manageMap == null) {
            manageMap = HashMap()
        }
        var mine = manageMap[UserSession.getUserName()]
        if (mine == null) {
            mine = ArrayList()
        }
        val manager = Manager()
        manager.setName(userName)
        manager.setUserSuperManager(userSuperManager)
        // Every stored entry with the same name gets the new super-manager flag, so an existing
        // entry is updated in place.
        for (manager1 in mine) {
            if (manager1.getName() == manager.getName()) {
                manager1.setUserSuperManager(manager.isUserSuperManager())
            }
        }
        // Whether a second entry is added depends on Manager's equals against the new object.
        if (!mine.contains(manager)) {
            mine.add(manager)
        }
        manageMap[UserSession.getUserName() ?: ""] = mine
        sharedPreferences().edit().putString(
            "KEY_PARAM_MY_MANAGER_ANCHOR_MAP_JSON",
            GsonUtils.toJson(manageMap)
        ).apply()
    }

    /**
     * Same update-or-add as addAnchorManager, but on the private-manager map. The caller's Manager
     * object itself is stored, with all its fields.
     */
    fun addPrivateManager(mManager: Manager?) {
        if (mManager==null) {
            return
        }
        var manageMap: HashMap<String, ArrayList<Manager>>? = null
        val manageMapJson =
            sharedPreferences().getString("KEY_PARAM_PRIVATE_MANAGER_LIST_JSON", "")
        if (!manageMapJson.isNullOrEmpty()) {
            manageMap = (GsonUtils.fromJson(manageMapJson,
                object : TypeToken<HashMap<String, ArrayList<Manager?>?>?>() {}.type
            ) as HashMap<String, ArrayList<Manager>>?)
        }
        if (manageMap == null) {
            manageMap = HashMap()
        }
        var mine: ArrayList<Manager>? = manageMap[UserSession.getUserName()]
        if (mine == null) {
            mine = ArrayList<Manager>()
        }
        for (manager1 in mine) {
            if (manager1.getName() == mManager.getName()) {
                manager1.setUserSuperManager(mManager.isUserSuperManager())
            }
        }
        if (!mine.contains(mManager)) {
            mine.add(mManager)
        }
        manageMap[UserSession.getUserName() ?: ""] = mine
        sharedPreferences().edit().putString("KEY_PARAM_PRIVATE_MANAGER_LIST_JSON", GsonUtils.toJson(manageMap)).apply()
    }

    /**
     * Delegates to saveManagers.
     */
    fun updateManagers(managers: ArrayList<Manager>?) {
        saveManagers(managers)
    }

    /**
     * Replaces the current user's whole private list with the given one and keeps other users'
     * lists. A null list changes nothing; an empty list stores an empty list.
     */
    fun saveManagers(managers: ArrayList<Manager>?) {
        managers
            ?: return
        var manageMap: HashMap<String, ArrayList<Manager>>? = null
        val manageMapJson =
            sharedPreferences().getString("KEY_PARAM_PRIVATE_MANAGER_LIST_JSON", "")
        if (!manageMapJson.isNullOrEmpty()) {
            manageMap = GsonUtils.fromJson(manageMapJson, object : TypeToken<HashMap<String, ArrayList<Manager>>>() {}.type) as HashMap<String, ArrayList<Manager>>?
        }
        if (manageMap == null) {
            manageMap = HashMap<String, ArrayList<Manager>>()
        }
        manageMap[UserSession.getUserName() ?: ""] = managers

        sharedPreferences().edit().putString(
            "KEY_PARAM_PRIVATE_MANAGER_LIST_JSON",
            GsonUtils.toJson(manageMap)
        ).apply()
    }
    /**
     * Removes every entry with this name from the current user's anchor list. The list is written
     * back even when nothing matched.
     */
    fun removeAnchorManager(userName: String?) {
        if (userName.isNullOrEmpty()) {
            return
        }
        var manageMap: HashMap<String, ArrayList<Manager>>? = null
        val manageMapJson =
            sharedPreferences().getString("KEY_PARAM_MY_MANAGER_ANCHOR_MAP_JSON", "")
        if (!manageMapJson.isNullOrEmpty()) {
            manageMap = GsonUtils.fromJson(manageMapJson, object : TypeToken<HashMap<String, ArrayList<Manager>>>() {}.type) as HashMap<String, ArrayList<Manager>>?
        }
        if (manageMap == null) {
            manageMap = HashMap()
        }
        var allManagers = manageMap[UserSession.getUserName()]
        if (allManagers == null) {
            allManagers = ArrayList()
        }
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // would throw ConcurrentModificationException.
        val waitRemoves = ArrayList<Manager>()
        for (allManager in allManagers) {
            if (allManager.getName() == userName) {
                waitRemoves.add(allManager)
            }
        }
        allManagers.removeAll(waitRemoves)
        manageMap[UserSession.getUserName() ?: ""] = allManagers
        sharedPreferences().edit().putString(
            "KEY_PARAM_MY_MANAGER_ANCHOR_MAP_JSON",
            GsonUtils.toJson(manageMap)
        ).apply()
    }

    /**
     * Same removal on the private-manager map. Only null is rejected, so "" proceeds and removes
     * entries named "".
     */
    fun removePrivateManager(userName: String?) {
        if (userName == null) {
            return
        }
        var manageMap: HashMap<String, ArrayList<Manager>>? = null
        val manageMapJson =
            sharedPreferences().getString("KEY_PARAM_PRIVATE_MANAGER_LIST_JSON", "")
        if (!manageMapJson.isNullOrEmpty()) {
            manageMap = GsonUtils.fromJson(manageMapJson, object : TypeToken<HashMap<String, ArrayList<Manager>>>() {}.type) as HashMap<String, ArrayList<Manager>>?
        }
        if (manageMap == null) {
            manageMap = HashMap()
        }
        var allManagers = manageMap[UserSession.getUserName()]
        if (allManagers == null) {
            allManagers = ArrayList()
        }
        val waitRemoves = ArrayList<Manager>()
        for (allManager in allManagers) {
            if (allManager.getName() == userName) {
                waitRemoves.add(allManager)
            }
        }
        allManagers.removeAll(waitRemoves)
        manageMap[UserSession.getUserName() ?: ""] = allManagers
        sharedPreferences().edit().putString(
            "KEY_PARAM_PRIVATE_MANAGER_LIST_JSON",
            GsonUtils.toJson(manageMap)
        ).apply()
    }

    /**
     * Returns the session user name, or "" when there is none.
     */
    @JvmStatic
    fun getUserId(): String {
        return UserSession.getUserName() ?: ""
    }

    /**
     * Returns the session id, or "" when there is none.
     */
    @JvmStatic
    fun getSessionId(): String {
        return UserSession.getSessionId() ?: ""
    }

    /**
     * Taken from the stored profile, so it is "" when signed out.
     */
    @JvmStatic
    fun getNickname(): String {
        return getUserInfo()?.nickname ?: ""
    }


    /**
     * Reads the anchor map. The first entry with this name decides the result; no such entry gives
     * false.
     */
    fun isSuperManager(userName: String?): Boolean {
        if (userName.isNullOrEmpty()) {
            return false
        }
        var manageMap: HashMap<String, ArrayList<Manager>>? = null
        val manageMapJson =
            sharedPreferences().getString("KEY_PARAM_MY_MANAGER_ANCHOR_MAP_JSON", "")

        if (!manageMapJson.isNullOrEmpty()) {
            manageMap = (GsonUtils.fromJson(manageMapJson, object: TypeToken<HashMap<String?, ArrayList<Manager?>?>?>() {}.type) as HashMap<String,ArrayList<Manager>>?)
        }

        if (manageMap == null) {
            manageMap = HashMap()
        }
        var managers = manageMap[UserSession.getUserName()]
        if (managers == null) {
            managers = ArrayList()
        }
        for (manager in managers) {
            if (manager.getName() == userName) {
                return manager.isUserSuperManager()
            }
        }
        return false
    }

    /**
     * Membership uses Manager's equals against a probe that carries only the name.
     */
    fun isAnchorManager(userName: String?): Boolean {
        if (userName.isNullOrEmpty()) return false
        var manageMap: HashMap<String, ArrayList<Manager>>? = null
        val manageMapJson =
            sharedPreferences().getString("KEY_PARAM_MY_MANAGER_ANCHOR_MAP_JSON", "")
        if (!manageMapJson.isNullOrEmpty()) {
            manageMap =
                (GsonUtils.fromJson(manageMapJson,
                    object : TypeToken<HashMap<String, ArrayList<Manager?>?>?>() {}.type
                ) as HashMap<String, ArrayList<Manager>>?)
        }
        if (manageMap == null) {
            manageMap = HashMap()
        }
        var managers = manageMap[UserSession.getUserName()]
        if (managers == null) {
            managers = ArrayList()
        }
        val removeManager = Manager()
        removeManager.setName(userName)
        return managers.contains(removeManager)
    }

    /**
     * Returns the first entry in the current user's private list with this name. The entry is
     * parsed fresh from JSON, so changing it does not change what is stored; use addPrivateManager
     * or saveManagers to persist.
     */
    fun getPrivateManager(name: String): Manager? {
        var manageMap: HashMap<String, ArrayList<Manager>>? = null
        val manageMapJson =
            sharedPreferences().getString("KEY_PARAM_PRIVATE_MANAGER_LIST_JSON", "")
        if (!manageMapJson.isNullOrEmpty()) {
            manageMap =
                (GsonUtils.fromJson(manageMapJson,
                    object : TypeToken<HashMap<String, ArrayList<Manager?>?>?>() {}.type
                ) as HashMap<String, ArrayList<Manager>>?)
        }
        if (manageMap == null) {
            manageMap = HashMap()
        }
        var managers = manageMap[UserSession.getUserName()]
        if (managers == null) {
            managers = ArrayList()
        }
        for (manager in managers) {
            if (manager.getName() == name) {
                return manager
            }
        }
        return null
    }

    /**
     * 每个账户自己的自动签到的弹窗标识只显示一次
     */
    fun consumeAutoSignRewardDialogFlag(): Boolean {
        val key = "key_auto_sign_get_reward_dialog_flag_${UserSession.getUserName()}"
        val dialogFlag = sharedPreferences().getBoolean(key, true)
        if (dialogFlag) {
            sharedPreferences().edit().putBoolean(key, false).apply()
        }
        return dialogFlag
    }

    fun setTaskBoxDay(date: String) {
        // The key is the prefix plus the profile name. With no profile the null name becomes the
        // text "null"; for example, user "abc" gives "TASK_BOX_DAYabc".
        sharedPreferences().edit().putString("TASK_BOX_DAY" + getUserInfo()?.name + "", date).apply()
    }

    fun getTaskBoxDay(): String {
        // Returns "" when nothing is stored for this user.
        return sharedPreferences().getString("TASK_BOX_DAY" + getUserInfo()?.name + "", "") ?: ""
    }

    fun setTaskBoxTime(time: Int) {
        sharedPreferences().edit().putInt("TASK_BOX_TIME" + getUserInfo()?.name + "", time).apply()
    }

    fun getTaskBoxTime(defaultTime: Int): Int {
        // The caller's default comes back until setTaskBoxTime stores a value for this user.
        return sharedPreferences().getInt("TASK_BOX_TIME" + getUserInfo()?.name + "", defaultTime)
    }

    /**
     * Builds the id once and returns the stored copy on later calls. Clearing app data makes it
     * generate a new one.
     */
    fun getDvsId(): String {

        var dvsId = sharedPreferences().getString("dvs_id", "")

        if(!dvsId.isNullOrEmpty()) return dvsId

        // Device description with the parts joined by "/": manufacturer, model, product, device,
        // SDK level and kernel version.
        val phoneModel = Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.PRODUCT + "/" + Build.DEVICE + "/" + Build.VERSION.SDK_INT + "/" + System.getProperty("os.version")

        val androidId = DeviceUtil.getAndroidId(EVBaseNetworkClient.getContext())
        val uuid = UUID.randomUUID().toString()

        val sb = StringBuilder()
        // Layout is androidId-description-uuid. An empty Android id drops its part and its dash.
        if (!TextUtils.isEmpty(androidId)) sb.append(androidId).append("-")
        if (!TextUtils.isEmpty(phoneModel)) sb.append(phoneModel).append("-")
        // The random UUID is always present, so the built id is never empty and is always stored.
        // Two devices with the same hardware still get different ids.
        if (!TextUtils.isEmpty(uuid)) sb.append(uuid)
        dvsId = sb.toString()

        if(!dvsId.isNullOrEmpty()) sharedPreferences().edit().putString("dvs_id", dvsId).apply()

        return dvsId
    }


    /**
     * 是否已显示过直播工作室的引导，未显示过时记为已显示
     * */
    fun isLiveStudioUserGuideShown(): Boolean {
        // Reading has a side effect: the first call returns false and records the guide as shown,
        // so later calls return true. Call it only when the guide is actually going to be
        // displayed.
        return if(sharedPreferences().getBoolean("KEY_HAS_SHOW_LIVE_STUDIO_USER_GUIDE", false)){
            true
        }else{
            sharedPreferences().edit().putBoolean("KEY_HAS_SHOW_LIVE_STUDIO_USER_GUIDE", true).apply()
            false
        }

    }




}
