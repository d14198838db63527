/*
 * Retrofit interface for the gift, tool, guard and noble endpoints. Each method posts a
 * form-encoded body whose fields all come from one map, so the caller must supply every field,
 * session id included, as GiftApi.params does. The path is resolved against the base URL of the
 * Retrofit that created the proxy. The declared return type is what the answer is parsed into:
 * some wrap it in BaseResponse, some give a bean directly, and Any leaves the shape to the caller.
 * Three methods post to gift/useTool and differ only in that parsed type.
 */
package com.lorvedor.module.livestudio.api

import com.lorvedor.module.livestudio.bean.message.FansList
import com.lorvedor.module.livestudio.bean.message.GuardAvatar
import com.lorvedor.module.livestudio.bean.message.FansOptionsResponse
import com.lorvedor.module.livestudio.bean.message.GuardListMember
import com.lorvedor.module.livestudio.bean.message.GuardianOptionsResponse
import com.lorvedor.module.livestudio.bean.message.RoomManager
import com.lorvedor.module.livestudio.bean.message.TreasureChestBean
import com.lorvedor.sdk.network.response.BaseResponse
import com.qz.video.bean.gift.PackageToolArrayEntity
import com.talteren.network.bean.BuyGuardResultEntity
import com.talteren.network.bean.MyAssetEntity
import com.talteren.network.bean.PageBean
import com.talteren.network.bean.VipEntity
import lib.common.base.gift.GiftConfig
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 礼物、道具、守护与贡献榜接口
 */
interface GiftApiService {
    /**
     * The gift configuration is parsed straight into GiftConfig, with no BaseResponse around it.
     */
    @FormUrlEncoded
    @POST("gift/giftConfig")
    fun giftConfig(@FieldMap params: Map<String, String>): Observable<GiftConfig>

    /**
     * GiftApi.sendGift and GiftApi.send, the short video case, both post here, with vid and pkId
     * left out when null.
     */
    @FormUrlEncoded
    @POST("gift/sendGift")
    fun sendGift(@FieldMap params: Map<String, String>): Observable<BaseResponse<MyAssetEntity>>

    /**
     * Reached through GiftApi.sendGiftFromUserCenter, which puts the receiver under the field
     * name.
     */
    @FormUrlEncoded
    @POST("gift/sendGiftFromUserCenter")
    fun sendGiftFromUserCenter(@FieldMap params: Map<String, String>): Observable<Any>

    /** The whole answer, for callers that read the refusal themselves. */
    @FormUrlEncoded
    @POST("gift/useTool")
    fun useTool(@FieldMap params: Map<String, String>): Observable<BaseResponse<Any>>

    /**
     * Same endpoint as useTool. GiftApi.useTool reads the answer as Any, while
     * GuardTimeService.useTool gets the BaseResponse form.
     */
    @FormUrlEncoded
    @POST("gift/useTool")
    fun useToolData(@FieldMap params: Map<String, String>): Observable<Any>

    /** Opening a treasure chest answers with its prizes. */
    @FormUrlEncoded
    @POST("gift/useTool")
    fun useTreasureChest(@FieldMap params: Map<String, String>): Observable<ArrayList<TreasureChestBean>>

    @FormUrlEncoded
    @POST("gift/sendPackageTool")
    fun sendPackageTool(@FieldMap params: Map<String, String>): Observable<Any>

    /**
     * GiftApi.changeNickname posts toolid and nickname here.
     */
    @FormUrlEncoded
    @POST("gift/changeNickname")
    fun changeNickname(@FieldMap params: Map<String, String>): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("gift/sendMessageTool")
    fun sendMessageTool(@FieldMap params: Map<String, String>): Observable<Any>

    @FormUrlEncoded
    @POST("gift/donateTool")
    fun donateTool(@FieldMap params: Map<String, String>): Observable<Any>

    @FormUrlEncoded
    @POST("gift/sendHotGift")
    fun sendHotGift(@FieldMap params: Map<String, String>): Observable<Any>

    @FormUrlEncoded
    @POST("gift/sendGraffiti")
    fun sendGraffiti(@FieldMap params: Map<String, String>): Observable<Any>

    @FormUrlEncoded
    @POST("gift/packageTools")
    fun packageTools(@FieldMap params: Map<String, String>): Observable<BaseResponse<PackageToolArrayEntity>>

    /**
     * GuardTimeService.getFansMembers posts name and start here. The answer holds the group level,
     * the group name and a page of members.
     */
    @FormUrlEncoded
    @POST("guard/fansMembers")
    fun fansMembers(@FieldMap params: Map<String, String>): Observable<FansList>

    @FormUrlEncoded
    @POST("guard/openFans")
    fun openFans(@FieldMap params: Map<String, String>): Observable<Any>

    @FormUrlEncoded
    @POST("guard/renewFans")
    fun renewFans(@FieldMap params: Map<String, String>): Observable<Any>

    @FormUrlEncoded
    @POST("guard/guardMembers")
    fun guardMembers(@FieldMap params: Map<String, String>): Observable<PageBean<GuardListMember>>

    @FormUrlEncoded
    @POST("guard/follow")
    fun follow(@FieldMap params: Map<String, String>): Observable<Any>

    @FormUrlEncoded
    @POST("guard/setManager")
    fun setManager(@FieldMap params: Map<String, String>): Observable<Any>

    @FormUrlEncoded
    @POST("guard/deleteManager")
    fun deleteManager(@FieldMap params: Map<String, String>): Observable<Any>

    @FormUrlEncoded
    @POST("guard/roomManagers")
    fun roomManagers(@FieldMap params: Map<String, String>): Observable<RoomManager>

    @FormUrlEncoded
    @POST("guard/fansOptions")
    fun fansOptions(@FieldMap params: Map<String, String>): Observable<FansOptionsResponse>

    @FormUrlEncoded
    @POST("guard/guardianOptions")
    fun guardianOptions(@FieldMap params: Map<String, String>): Observable<GuardianOptionsResponse>

    @FormUrlEncoded
    @POST("noble/openNoble")
    fun openNoble(@FieldMap params: Map<String, String>): Observable<BaseResponse<VipEntity>>

    /**
     * GuardTimeService.getGuardList posts here with the anchor under the field anchorId, plus
     * start and count.
     */
    @FormUrlEncoded
    @POST("guard/getGuardList")
    fun guardList(@FieldMap params: Map<String, String>): Observable<PageBean<GuardAvatar>>

    /**
     * guardianId and type arrive as decimal text, converted from the Ints that
     * GiftApi.usePrivilege takes.
     */
    @FormUrlEncoded
    @POST("guard/usePrivilege")
    fun usePrivilege(@FieldMap params: Map<String, String>): Observable<Any>

    /**
     * The guard purchase result comes back as BuyGuardResultEntity inside BaseResponse.
     */
    @FormUrlEncoded
    @POST("guard/buyGuard")
    fun buyGuard(@FieldMap params: Map<String, String>): Observable<BaseResponse<BuyGuardResultEntity>>

    @FormUrlEncoded
    @POST("guard/setGuardTime")
    fun setGuardTime(@FieldMap params: Map<String, String>): Observable<Any>
}
