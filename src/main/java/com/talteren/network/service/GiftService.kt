/*
 * Declares three form-encoded POST calls under the gift path. Their results are typed as the
 * BaseResponse envelope, so callers receive the envelope and must read the payload out of it
 * themselves: a PageBean page or a WxTokenResponse.
 */
package com.talteren.network.service

import com.lorvedor.sdk.network.response.BaseResponse
import com.talteren.network.bean.PackageGift
import com.talteren.network.bean.PackageRecordEntity
import com.talteren.network.bean.PageBean
import com.talteren.network.bean.WxTokenResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GiftService {
    @FormUrlEncoded
    @POST("gift/packageRecords")
    fun packageRecords(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponse<PageBean<PackageRecordEntity>>>

    @FormUrlEncoded
    @POST("gift/packageGifts")
    fun packageGifts(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponse<PageBean<PackageGift>>>

    @FormUrlEncoded
    @POST("gift/wxToken")
    fun wxToken(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponse<WxTokenResponse>>
}
