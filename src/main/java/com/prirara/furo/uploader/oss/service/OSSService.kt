/*
 * Declares the upload server's three HTTP calls for Retrofit, each answered as an RxJava
 * Observable: two form-encoded requests, for an upload key and for the size limit, and one
 * multipart request that sends a file with its key.
 */
package com.prirara.furo.uploader.oss.service

import com.prirara.furo.uploader.bean.UploadResult
import com.prirara.furo.uploader.oss.bean.UploadConfigResponse
import com.prirara.furo.uploader.oss.bean.UploadTokenResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface OSSService {
    @FormUrlEncoded
    @POST("upload/getUploadToken")
    fun getUploadToken(@FieldMap params: Map<String, String>): Observable<UploadTokenResponse>

    @FormUrlEncoded
    @POST("upload/getUploadConfig")
    fun getUploadConfig(@FieldMap params: Map<String, String>): Observable<UploadConfigResponse>

    /**
     * The key goes as its own text part named key, next to the file part, which carries its own
     * name and headers.
     */
    @Multipart
    @POST("upload/putObject")
    fun putObject(@Part("key") key: RequestBody, @Part file: MultipartBody.Part): Observable<UploadResult>
}
