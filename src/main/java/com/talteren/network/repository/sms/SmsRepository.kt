package com.talteren.network.repository.sms

import com.brivatix.common.util.ResponseTransformer
import com.lorvedor.sdk.network.response.BaseResponse
import com.obtavo.lib_base.net.RetrofitClient
import com.talteren.network.bean.SMSEntity
import com.talteren.network.repository.BaseRepository
import com.talteren.network.repository.enums.SMSType
import com.talteren.network.service.SmsService
import io.reactivex.Observable

object SmsRepository : BaseRepository() {

    /**
     * Sends a code of the given type to the phone. The phone goes as "countryCode_number": a
     * number that has no "_" yet takes the country code before it.
     */
    fun sendSms(countryCode: String?, phone: String, type: SMSType): Observable<BaseResponse<SMSEntity>> {
        val params = makeBasicParams()
        params["phone"] = if (countryCode.isNullOrEmpty() || phone.contains("_")) phone else "${countryCode.trimEnd('_')}_$phone"
        params["type"] = type.type
        return ResponseTransformer.transform(RetrofitClient.getGwRetrofit().create(SmsService::class.java).sendSms(params))
    }
}
