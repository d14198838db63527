package com.lorvedor.module.livestudio.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.network.bean.studio.StudioEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The pushing screen's room: its information as the server gives it, the anchor's own (`live/anchorStudio`) or a
 * watcher's (`live/watchStart`); reset once the live has ended.
 */
class LiveRoomModel : ViewModel() {
    private interface Service {
        @FormUrlEncoded
        @POST("live/anchorStudio")
        fun anchorStudio(@FieldMap params: Map<String, String>): Observable<StudioEntity>

        @FormUrlEncoded
        @POST("live/watchStart")
        fun watchStart(@FieldMap params: Map<String, String>): Observable<StudioEntity>
    }

    private val studioData = MutableLiveData<StudioEntity?>()

    fun getStudioData(): LiveData<StudioEntity?> = studioData

    /** Loads the room [vid], as its anchor when [isAnchor]. */
    fun loadStudio(isAnchor: Boolean, vid: String) {
        val service = RetrofitProvider.getGwRetrofit().create(Service::class.java)
        val params = mapOf("sessionid" to (UserSession.getSessionId() ?: ""), "vid" to vid)
        (if (isAnchor) service.anchorStudio(params) else service.watchStart(params))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<StudioEntity, Any>() {
                override fun onSuccess(t: StudioEntity) {
                    studioData.value = t
                }
            })
    }

    /** Forgets the room. */
    fun reset() {
        studioData.value = null
    }
}
