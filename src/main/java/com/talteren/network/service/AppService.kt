/*
 * Declares the Retrofit calls for the app's resource lists and settings.
 */
package com.talteren.network.service

import com.brivatix.resources.bean.AppResourcesEntity
import com.talteren.network.bean.AppConfigEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The app's resource lists and settings. */
interface AppService {
    /**
     * The values are String, a final type, so no wildcard suppression is needed for this map.
     */
    @FormUrlEncoded
    @POST("app/appResources")
    fun appResources(@FieldMap params: Map<String, String>): Observable<AppResourcesEntity>

    @POST("app/appConfig")
    fun appConfig(): Observable<AppConfigEntity>
}
