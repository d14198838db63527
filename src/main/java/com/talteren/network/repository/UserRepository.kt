/*
 * Collects the user-account endpoints behind an IUserService obtained fresh from the gateway
 * Retrofit on each call: profile lookups, assets, awards, identification, purchases, settings and
 * login. Requests differ in how they build parameters: some start from makeBasicParams, while
 * others use a bare map with or without an explicit session id. Two profile lookups write the
 * returned user into the local database through doOnNext before subscribers receive it. Only login
 * applies schedulers; every other Observable is returned with no thread choice, and several are
 * passed through ResponseTransformer.
 */
package com.talteren.network.repository

import com.lorvedor.sdk.network.session.UserSession
import com.brivatix.common.util.ResponseTransformer
import com.talteren.network.bean.AwardListEntity
import com.talteren.network.bean.LoginEntity
import com.talteren.network.bean.MyAssetEntity
import com.talteren.network.bean.PersonalImageArrayEntity
import com.talteren.network.bean.PersonalListEntity
import com.talteren.network.bean.ProfessionInfoEntity
import com.talteren.network.bean.RechargeInfo
import com.talteren.network.service.IUserService
import com.talteren.network.repository.enums.UserInfoExtendFieldType
import com.talteren.network.repository.enums.UserInfoFieldType
import com.talteren.network.response.IdentifyEntity
import com.talteren.network.response.UserDecorationConfigEntity
import com.talteren.network.response.UserInfoEntity
import com.talteren.network.room.NetworkDatabase
import com.talteren.network.room.entity.UserRecord
import com.obtavo.lib_base.net.RetrofitClient
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.HashMap

/**
 * UserRepository 用户相关接口
 */
object UserRepository : BaseRepository() {

    /**
     * Uses a bare map holding only awardType 1, with no session id of its own; getAwardList sends
     * the same map to a different endpoint.
     */
    @JvmStatic
    fun requestAward(): io.reactivex.Observable<Any> {
        val map = HashMap<String, Any>()
        map["awardType"] = 1
        return getUserService().requestAward(map)
    }

    @JvmStatic
    fun postContent(content: String?): io.reactivex.Observable<Any> {
        // A null content is sent as an empty string.
        val map = HashMap<String, Any>()
        map["content"] = content ?: ""
        return getUserService().postContent(map)
    }

    /**
     * 获取用户信息（基础字段）
     * 
     * @param userName 用户名
     */
    @JvmStatic
    fun getUserInfo(userName: String?): io.reactivex.Observable<UserInfoEntity> {
        // field selects the basic field set; getUserInfoWithExtend and getUserInfoSimple hit the
        // same getUserInfo endpoint with other field sets.
        val params = makeBasicParams()
        params["name"] = userName ?: ""
        params["field"] = UserInfoFieldType.BASE.field
        return getUserService().getUserInfo(params)
    }

    /**
     * 获取用户信息（全部字段 + 扩展字段）
     * 
     * @param userName 用户名
     */
    @JvmStatic
    fun getUserInfoWithExtend(userName: String?): io.reactivex.Observable<UserInfoEntity> {
        val params = makeBasicParams()
        params["name"] = userName ?: ""
        params["field"] = UserInfoFieldType.ALL.field
        // The two extend fields are joined into one comma-separated value, so field values A and B
        // go out as the single string "A,B" rather than as two keys.
        params["extendField"] = UserInfoExtendFieldType.PERCENT.field + "," + UserInfoExtendFieldType.PERSONAL.field
        return getUserService().getUserInfo(params)
    }

    /**
     * 获取个人相册
     */
    @JvmStatic
    fun getPersonalImages(userName: String, start: Int, count: Int): io.reactivex.Observable<PersonalImageArrayEntity> {
        val params = makeBasicParams()
        params["name"] = userName
        params["start"] = start
        params["count"] = count
        return getUserService().getPersonalImages(params)
    }

    /**
     * 获取持有资产
     */
    @JvmStatic
    fun getMyAssets(): io.reactivex.Observable<MyAssetEntity> {
        // Sends an empty map; no session id or basic params are added here.
        val map = HashMap<String, Any>()
        return getUserService().getMyAssets(map)
    }

    
    /**
     * 获取我的荣誉
     */
    @JvmStatic
    fun getAwardList(): io.reactivex.Observable<ArrayList<AwardListEntity>> {
        val map = HashMap<String, Any>()
        map["awardType"] = 1
        return getUserService().getAwardList(map)
    }

    /**
     * 获取认证信息
     */
    @JvmStatic
    fun getIdentify(userName: String, vid: String): io.reactivex.Observable<IdentifyEntity> {
        // Unlike identifyUser, this uses a bare string map without makeBasicParams, so only name
        // and vid are sent.
        val map = HashMap<String, String>()
        map["name"] = userName
        map["vid"] = vid
        return getUserService().getIdentify(map)
    }

    /**
     * 识别神秘人: pays the identify price of the user in the room vid.
     */
    @JvmStatic
    fun identifyUser(userName: String, vid: String): io.reactivex.Observable<Any> {
        val params = makeBasicParams()
        params["name"] = userName
        params["vid"] = vid
        return getUserService().identifyUser(params)
    }

    /**
     * Each call creates a new service proxy; nothing is cached between requests.
     */
    private fun getUserService(): IUserService {
        return RetrofitClient.getGwRetrofit().create(IUserService::class.java)
    }

    /**
     * “常用职业”选择
     */
    @JvmStatic
    fun getProfessions(): io.reactivex.Observable<List<ProfessionInfoEntity>> {
        val params = makeBasicParams()
        return getUserService().getProfessions(params)
    }

    /**
     * 购买视频
     */
    @JvmStatic
    fun purchaseVideo(userName: String, vid: String, price: String): io.reactivex.Observable<Any> {
        // price stays a string and is forwarded unchecked, and no session id or basic params are
        // added.
        val map = HashMap<String, String>()
        map["name"] = userName
        map["vid"] = vid
        map["price"] = price
        return getUserService().purchaseVideo(map)
    }

    /**
     * 获取用户简要信息，并缓存到本地数据库
     * 
     * @param imUser IM用户名
     */
    @JvmStatic
    fun getUserInfoSimple(imUser: String?): io.reactivex.Observable<UserInfoEntity> {
        val params = makeBasicParams()
        params["imuser"] = imUser ?: ""
        params["field"] = UserInfoFieldType.SIMPLE.field
        // doOnNext writes to the database before the entity reaches the subscriber, on whatever
        // thread emits it. If the insert throws, RxJava routes the error to onError and the
        // subscriber never gets the entity.
        return getUserService().getUserInfo(params).doOnNext { entity ->
            cacheUserInfo(entity)
        }
    }
    
    /**
     * 缓存用户信息到本地数据库
     */
    private fun cacheUserInfo(entity: UserInfoEntity) {
        // Every nullable field becomes an empty string so the record never holds null; for
        // example, an entity with no birthday is stored with birthday "".
        val userRecord = UserRecord(
            name = entity.name ?: "", // 用户名（username）
            impUser = entity.imUser ?: "", // IM用户名（impUser = imUser）
            nickname = entity.nickname ?: "", // 昵称
            avatar = entity.avatar ?: "", // 头像
            sex = entity.sex?:"",
            birthday = entity.birthday ?: "" // 生日
        )
        NetworkDatabase.getInstance().userDao().insert(userRecord)
    }

    /**
     * 获取其他用户信息（传用户名）
     * 
     * @param name 目标用户名
     * @param anchorName 主播名（可选）
     */
    @JvmStatic
    fun getUserInfoByAnchor(name: String?, anchorName: String? = null): io.reactivex.Observable<UserInfoEntity> {
        // Requests all fields plus only the personal extend field; anchorName defaults to null and
        // is then sent as an empty string.
        val params = makeBasicParams()
        params["name"] = name ?: ""
        params["field"] = UserInfoFieldType.ALL.field
        params["anchorName"] = anchorName ?: "" // 可传空
        params["extendField"] = UserInfoExtendFieldType.PERSONAL.field
        return getUserService().getUserInfo(params).doOnNext { entity ->
            cacheAnchorInfo(entity)
        }
    }
    

    /**
     * Builds the same record as cacheUserInfo field for field, so both lookups produce identical
     * records for the same entity.
     */
    private fun cacheAnchorInfo(entity: UserInfoEntity) {
        val userRecord = UserRecord(
            name = entity.name ?: "", // 用户名（username）
            impUser = entity.imUser ?: "", // IM用户名（impUser = imUser）
            nickname = entity.nickname ?: "", // 昵称
            avatar = entity.avatar ?: "", // 头像
            sex = entity.sex ?:"",
            birthday = entity.birthday ?: "" // 生日
        )
        NetworkDatabase.getInstance().userDao().insert(userRecord)
    }

    fun checkSession(): io.reactivex.Observable<Any> {
        val map = HashMap<String, Any>()
        // Uses a bare map carrying only the session id, which is empty when no session exists.
        map["sessionid"] = UserSession.getSessionId() ?: ""
        return getUserService().checkSession(map)
    }

    fun getUserSettings(): io.reactivex.Observable<Any> {
        val params = makeBasicParams()
        // The raw service result passes through ResponseTransformer.transform before reaching the
        // caller; getUserProfile, getPersonalList, getDecorationConfig and both auth logins do the
        // same.
        return ResponseTransformer.transform(getUserService().getUserSettings(params))
    }

    fun getUserProfile(name: String): io.reactivex.Observable<Any> {
        val params = makeBasicParams()
        params["name"] = name
        return ResponseTransformer.transform(getUserService().getUserProfile(params))
    }

    fun getRechargeRecords(): io.reactivex.Observable<ArrayList<RechargeInfo>> {
        val params = HashMap<String, String>()
        // Only the session id is sent, in a plain string map without makeBasicParams.
        params["sessionid"] = UserSession.getSessionId() ?: ""
        return getUserService().getRechargeRecords(params)
    }

    fun getPersonalList(): io.reactivex.Observable<List<PersonalListEntity>> {
        val params = makeBasicParams()
        return ResponseTransformer.transform(getUserService().getPersonalList(params))
    }

    fun getDecorationConfig(): io.reactivex.Observable<UserDecorationConfigEntity> {
        val params = makeBasicParams()
        return ResponseTransformer.transform(getUserService().getDecorationConfig(params))
    }

    fun loginByPhone(
        phone: String,
        authType: String,
        phoneAuthType: String,
        token: String
    ): io.reactivex.Observable<com.talteren.network.bean.LoginEntity> {
        val params = HashMap<String, String>()
        // Each argument is sent under a key with an "auth." prefix. loginWithParams hits the same
        // loginByAuth endpoint with a map the caller builds, so the caller supplies any such keys
        // itself there.
        params["auth.authType"] = authType
        params["auth.phoneAuthType"] = phoneAuthType
        params["auth.phone"] = phone
        params["auth.token"] = token
        return ResponseTransformer.transform(getUserService().loginByAuth(params))
    }

    fun loginWithParams(params:Map<String, String>):io.reactivex.Observable<LoginEntity>{
        return ResponseTransformer.transform(getUserService().loginByAuth(params))
    }

    /**
     * 登录
     */
    @JvmStatic
    fun login(params: Map<String, String>): io.reactivex.Observable<LoginEntity> {
        // The only method here that sets threads: the request runs on the IO scheduler and results
        // arrive on the Android main thread. It calls the login endpoint, not loginByAuth.
        return getUserService().login(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
