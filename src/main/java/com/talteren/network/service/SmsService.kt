/*
 * Declares one form-encoded POST to the sms path; its SMSEntity payload arrives inside the
 * BaseResponse envelope.
 */
package com.talteren.network.service

import com.lorvedor.sdk.network.response.BaseResponse
import com.talteren.network.bean.SMSEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SmsService {
    @FormUrlEncoded
    @POST("sms/sendSms")
    fun sendSms(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponse<SMSEntity>>
}
