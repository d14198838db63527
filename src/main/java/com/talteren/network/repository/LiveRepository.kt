/*
 * Asks the gateway which anchors to recommend when the viewer leaves a live room. It posts the
 * basic parameters plus the room's id and delivers the list on the main thread.
 */
package com.talteren.network.repository

import android.content.Context
import com.obtavo.lib_base.net.getGwRetrofit
import com.talteren.network.bean.RecommendUserEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object LiveRepository : BaseRepository() {

    interface RecommendService {
        @FormUrlEncoded
        @POST("live/getRecommendUsers")
        fun getRecommendUsers(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ArrayList<RecommendUserEntity>>
    }

    /**
     * 离开直播间时推荐的主播；liveId 为当前直播间，可为空
     */
    fun getRecommendUsers(context: Context, liveId: String?): Observable<ArrayList<RecommendUserEntity>> {
        val params = makeBasicParams()
        // A null liveId is sent as an empty vid, so the field is always present in the form.
        params["vid"] = liveId ?: ""
        return getGwRetrofit().create(RecommendService::class.java).getRecommendUsers(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
