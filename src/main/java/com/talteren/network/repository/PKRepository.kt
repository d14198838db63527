/*
 * Wraps the PK and guessing endpoints of one lazily built PKService in methods that assemble a
 * string parameter map and return the service's Observable unchanged. Every method starts the map
 * with the session id, which is empty when no session exists, then adds its own keys. None applies
 * schedulers, so the subscriber picks the threads. The service is created on first use from the
 * factory and the base URL for the environment current at that moment, then reused for the life of
 * the process.
 */
package com.talteren.network.repository

import androidx.collection.ArrayMap
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.session.UserSession
import com.lorvedor.sdk.network.response.BaseResponse
import com.talteren.network.bean.PageBean
import com.talteren.network.bean.pk.GuessAssetsEntity
import com.talteren.network.bean.pk.GuessBetsResultEntity
import com.talteren.network.bean.pk.PKContributionUserEntity
import com.talteren.network.bean.pk.PKStatEntity
import com.talteren.network.bean.pk.PkConfig
import com.talteren.network.bean.pk.PkGiftEntity
import com.talteren.network.bean.pk.ServerTimeEntity
import com.talteren.network.service.PKService
import com.obtavo.lib_base.net.BaseUrlProvider
import java.util.ArrayList

/**
 * PK 相关接口仓库
 */
object PKRepository {

    /**
     * Built once under lazy's default synchronized mode, and the base URL is read only inside this
     * block. A later environment change therefore does not rebuild the service or alter where it
     * points.
     */
    private val mPKService: PKService by lazy {
        val builder = EVBaseNetworkClient.getServiceFactory()
            .baseUrl(BaseUrlProvider.getBaseUrl(EVBaseNetworkClient.getEnvironment()))
        builder.build().create(PKService::class.java)
    }

    /**
     * 获取贡献榜
     */
    fun getContributionUsers(name: String?, pkId: String?): io.reactivex.Observable<BaseResponse<PageBean<PKContributionUserEntity>>> {
        // Asks for offset 0 with both count and limit set to 50. There is no paging argument, so
        // callers cannot reach later pages through this method.
        val map = ArrayMap<String, String>()
        map["sessionid"] = UserSession.getSessionId() ?: ""
        map["name"] = name ?: ""
        map["pkId"] = pkId ?: ""
        map["start"] = "0"
        map["count"] = "50"
        map["limit"] = "50"
        return mPKService.getContributionUsers(map)
    }

    /**
     * 获取PK统计
     */
    fun getPkStat(vid: String?): io.reactivex.Observable<BaseResponse<PKStatEntity>> {
        val map = ArrayMap<String, String>()
        map["sessionid"] = UserSession.getSessionId() ?: ""
        map["vid"] = vid ?: ""
        return mPKService.getPkStat(map)
    }

    /**
     * 获取 PK 礼物
     */
    fun getPkGifts(pkId: String?): io.reactivex.Observable<BaseResponse<ArrayList<PkGiftEntity>>> {
        val map = ArrayMap<String, String>()
        map["sessionid"] = UserSession.getSessionId() ?: ""
        map["pkId"] = pkId ?: ""
        return mPKService.getPkGifts(map)
    }

    /**
     * 获取竞猜资产
     */
    fun getGuessAssets(pkId: String?, vid: String?): io.reactivex.Observable<BaseResponse<GuessAssetsEntity>> {
        // This map allows null values, so a null pkId or vid is stored as null instead of being
        // turned into an empty string as in the calls above.
        val map = ArrayMap<String, String?>()
        map["sessionid"] = UserSession.getSessionId() ?: ""
        map["pkId"] = pkId
        map["name"] = vid
        return mPKService.getGuessAssets(map)
    }

    /**
     * 获取 PK 配置
     */
    fun getPkConfig(): io.reactivex.Observable<BaseResponse<PkConfig>> {
        val map = ArrayMap<String, String>()
        map["sessionid"] = UserSession.getSessionId() ?: ""
        return mPKService.getPkConfig(map)
    }

    /**
     * 下注
     */
    fun placeGuessBet(pkId: String?, result: String?, amount: String?): io.reactivex.Observable<BaseResponse<GuessBetsResultEntity>> {
        // Uses the same nullable map as getGuessAssets: pkId, result and amount go through as
        // given, null included, and amount stays a string that is not checked here.
        val map = ArrayMap<String, String?>()
        map["sessionid"] = UserSession.getSessionId() ?: ""
        map["pkId"] = pkId
        map["name"] = result
        map["amount"] = amount
        return mPKService.placeGuessBet(map)
    }

    /**
     * 服务器当前时间
     */
    fun getServiceCurrentTime(): io.reactivex.Observable<BaseResponse<ServerTimeEntity>> {
        val map = ArrayMap<String, String>()
        map["sessionid"] = UserSession.getSessionId() ?: ""
        return mPKService.getServiceCurrentTime(map)
    }
}
