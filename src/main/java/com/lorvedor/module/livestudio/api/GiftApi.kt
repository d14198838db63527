/*
 * Builds and sends the live room's gift, backpack tool, nickname card, guard, fan group, follow
 * and room manager requests. Each wrapper turns its arguments into a form map through params,
 * which adds the session id and drops null values. The map then goes to the matching
 * GiftApiService method, reached through service. The Observable from Retrofit goes back to the
 * caller as it is, with no threading or mapping added here. The two contribution queries go to
 * ChatApi instead, and GuardTimeService.useTool takes a map its caller built, so params is skipped
 * there.
 */
package com.lorvedor.module.livestudio.api

import com.lorvedor.module.livestudio.bean.message.ContributionNumBean
import com.lorvedor.module.livestudio.bean.message.FansList
import com.lorvedor.module.livestudio.bean.message.GuardAvatar
import com.lorvedor.module.livestudio.bean.message.FansOptionsResponse
import com.lorvedor.module.livestudio.bean.message.GuardListMember
import com.lorvedor.module.livestudio.bean.message.GuardianOptionsResponse
import com.lorvedor.module.livestudio.bean.message.RoomManager
import com.lorvedor.module.livestudio.bean.message.SpikeContributionInfo
import com.lorvedor.sdk.network.response.BaseResponse
import com.lorvedor.sdk.network.session.UserSession
import com.talteren.network.bean.MyAssetEntity
import com.talteren.network.bean.PageBean
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.Observable
import lib.base.common.network.service.api.ChatApi

/**
 * 礼物、道具、守护与贡献榜请求。Every request carries the session id; null values are left out.
 */
object GiftApi {

    /**
     * A getter with no backing field. Each read asks RetrofitProvider for the gateway Retrofit and
     * creates a new GiftApiService proxy, so nothing is cached in this object and every request
     * uses whatever Retrofit the provider gives at that moment.
     */
    internal val service: GiftApiService
        get() = RetrofitProvider.getGwRetrofit().create(GiftApiService::class.java)

    /**
     * Turns key and value pairs into the form body. For example, with session id s1, params("vid"
     * to null, "number" to "3") gives {sessionid=s1, number=3}, so vid is left out rather than
     * sent empty. With no session, sessionid is still sent, falling back to an empty string.
     */
    internal fun params(vararg pairs: Pair<String, String?>): HashMap<String, String> {
        // A fresh map for each call, owned by the caller. HashMap keeps no order, so the form
        // fields follow hash order, not argument order.
        val map = HashMap<String, String>()
        // Put in before the pairs, so a pair whose key is sessionid would replace it. Among the
        // pairs, a later non-null value for a repeated key replaces an earlier one.
        map["sessionid"] = UserSession.getSessionId() ?: ""
        // Only null is dropped; an empty string is still sent. Dropping nulls lets the result stay
        // Map<String, String>, the type every GiftApiService method takes, and lets callers pass
        // optional fields such as vid or pkId as null.
        pairs.forEach { (key, value) -> if (value != null) map[key] = value }
        return map
    }

    /**
     * 个人主页送礼，giftReceiver 为收礼人
     */
    fun sendGiftFromUserCenter(goodsid: String, number: String, giftReceiver: String?): Observable<Any> =
        service.sendGiftFromUserCenter(params("goodsid" to goodsid, "number" to number, "name" to giftReceiver))

    /**
     * 直播间送礼，answers with the balances left
     */
    @JvmStatic
    fun sendGift(giftId: String, number: String, vid: String?, name: String?, pkId: String?): Observable<BaseResponse<MyAssetEntity>> =
        service.sendGift(params("giftId" to giftId, "number" to number, "vid" to vid, "name" to name, "pkId" to pkId))

    /**
     * 短视频送礼: the clip [clipsId] stands where a live's vid goes; its anchor [name] receives it
     */
    @JvmStatic
    fun send(giftId: String, number: String, name: String?, clipsId: String?): Observable<BaseResponse<MyAssetEntity>> =
        sendGift(giftId, number, clipsId, name, null)

    /**
     * 使用背包道具；fid 为粉丝团 id
     */
    fun useTool(toolId: String, useType: String, vid: String?, number: String, toUser: String?, pkId: String?, fid: String?): Observable<Any> =
        service.useToolData(
            params("toolid" to toolId, "usetype" to useType, "vid" to vid, "number" to number, "touser" to toUser, "pkId" to pkId, "fid" to fid)
        )

    /**
     * 改名卡：改为 nickname
     */
    fun changeNickname(toolId: String, nickname: String): Observable<BaseResponse<Any>> =
        service.changeNickname(params("toolid" to toolId, "nickname" to nickname))

    /**
     * 转赠道具给 name；vid 为所在直播间
     */
    @JvmOverloads
    fun donateTool(toolId: String, number: String, name: String, vid: String? = null): Observable<Any> =
        service.donateTool(params("toolid" to toolId, "number" to number, "name" to name, "vid" to vid))

    /**
     * 距上榜所需贡献；type 为 ALL、DAY、WEEK 或 YEAR
     */
    @JvmStatic
    fun getSpikeContributionInfo(rankName: String?, type: String?, anchorName: String?, vid: String?): Observable<SpikeContributionInfo> =
        ChatApi.getSpikeContributionInfo(rankName, type, anchorName, vid)

    /**
     * 各榜单每页人数
     */
    @JvmStatic
    fun getContributionNum(): Observable<ContributionNumBean> = ChatApi.getContributionNum()

    /**
     * 守护与粉丝团请求
     */
    object GuardTimeService {
        /**
         * 直播间场控：房间 roomId 的场控与超管
         */
        fun getRoomManagers(roomId: String?): Observable<RoomManager> = service.roomManagers(params("roomId" to roomId))

        /**
         * 主播 anchorName 的守护成员，从 start 起 count 个
         */
        fun getGuardMembers(anchorName: String, start: Int, count: Int): Observable<PageBean<GuardListMember>> =
            service.guardMembers(params("name" to anchorName, "start" to start.toString(), "count" to count.toString()))

        /**
         * 关注或取消关注 name
         */
        fun follow(name: String, follow: Boolean): Observable<Any> =
            service.follow(params("name" to name, "action" to if (follow) "follow" else "unfollow"))

        /**
         * 设 name 为主播 anchorName 的超管，或 isSuperManager 为 false 时设为场控
         */
        fun setManager(anchorName: String, name: String, isSuperManager: Boolean): Observable<Any> =
            service.setManager(params("anchorName" to anchorName, "name" to name, "superManager" to isSuperManager.toString()))

        /**
         * 取消 name 的场控或超管
         */
        fun deleteManager(anchorName: String, name: String, isSuperManager: Boolean): Observable<Any> =
            service.deleteManager(params("anchorName" to anchorName, "name" to name, "superManager" to isSuperManager.toString()))

        /**
         * 主播 anchorName 的粉丝团与成员，从 start 起
         */
        fun getFansMembers(anchorName: String, start: Int): Observable<FansList> =
            service.fansMembers(params("name" to anchorName, "start" to start.toString()))

        /**
         * 为 name 续费粉丝团，type 为成员类型
         */
        fun renewFans(anchorName: String, name: String, type: String, vid: String): Observable<Any> =
            service.renewFans(params("anchorName" to anchorName, "name" to name, "type" to type, "vid" to vid))

        /**
         * 以 costType 的选项加入或续费主播 anchorName 的粉丝团；vid 为所在直播间
         */
        fun openFans(anchorName: String, costType: String, vid: String): Observable<Any> =
            service.openFans(params("anchorName" to anchorName, "costType" to costType, "vid" to vid))

        // Fan group details for the anchor name. A null name leaves the name field out, so the
        // request then carries only sessionid.
        fun getFansOptions(name: String?): Observable<FansOptionsResponse> = service.fansOptions(params("name" to name))

        // Guard options for the anchor name, built the same way as getFansOptions, with a null
        // name left out.
        fun getGuardianOptions(name: String?): Observable<GuardianOptionsResponse> =
            service.guardianOptions(params("name" to name))

        /**
         * 主播 anchorName 的守护，从 start 起 count 个
         */
        fun getGuardList(anchorName: String, start: Int, count: Int): Observable<PageBean<GuardAvatar>> =
            service.guardList(params("anchorId" to anchorName, "start" to start.toString(), "count" to count.toString()))

        /**
         * 在主播 anchorName 处使用守护 guardianId 的形象系列：type 0 为默认系列，1 为进阶系列
         */
        fun usePrivilege(anchorName: String, vid: String, guardianId: Int, type: Int): Observable<Any> =
            service.usePrivilege(params("anchorName" to anchorName, "vid" to vid, "guardianId" to guardianId.toString(), "type" to type.toString()))

        /**
         * 修改守护天数
         */
        fun setGuardTime(anchorUid: String, guardianId: String, day: String, vid: String): Observable<Any> =
            service.setGuardTime(params("anchorUid" to anchorUid, "guardianId" to guardianId, "day" to day, "vid" to vid))

        /**
         * params carry every field, the session id included.
         */
        @JvmStatic
        fun useTool(params: Map<String, String>): Observable<BaseResponse<Any>> = service.useTool(params)
    }
}
