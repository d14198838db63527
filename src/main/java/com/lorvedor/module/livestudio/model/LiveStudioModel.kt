package com.lorvedor.module.livestudio.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.network.bean.studio.RoomInfoEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The anchor's live: when it started, its title and its room (the seat) as the server holds it.
 */
class LiveStudioModel : ViewModel() {
    private interface Service {
        @FormUrlEncoded
        @POST("live/roomInfo")
        fun roomInfo(@FieldMap params: Map<String, String>): Observable<RoomInfoEntity>
    }

    private val roomInfoData = MutableLiveData<RoomInfoEntity>()
    private val titleData = MutableLiveData<String>()
    private var liveInfo: RoomInfoEntity? = null
    private val liveTimeText = MutableLiveData<String>()
    private var timer: Disposable? = null

    fun getRoomInfoData(): LiveData<RoomInfoEntity> = roomInfoData

    fun getTitleData(): LiveData<String> = titleData

    /** The live on now (or the one just ended): its vid, title and start time; null before a live starts. */
    fun getLiveInfo(): RoomInfoEntity? = liveInfo

    /** Notes the live started now, with the title it was prepared with. */
    fun startLive() {
        val info = RoomInfoEntity().apply {
            vid = FansGroupUtils.getVid()
            title = FansGroupUtils.getLiveTitle()
            startTime = System.currentTimeMillis()
        }
        liveInfo = info
        titleData.value = info.title ?: ""
    }

    /** Starts the live's clock from now: [getLiveTimeText] shows "HH:mm:ss" each second until the timer is disposed. */
    fun startLiveTimer() {
        timer?.dispose()
        timer = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            liveTimeText.value = String.format(Locale.US, "%02d:%02d:%02d", it / 3600, it / 60 % 60, it % 60)
        }
    }

    fun getLiveTimeText(): LiveData<String> = liveTimeText

    /** The live clock's timer, null before it started. */
    fun getTimerDisposable(): Disposable? = timer

    override fun onCleared() {
        timer?.dispose()
    }

    /** The room [vid] of [anchorName] as the server holds it: its title and seat. */
    fun loadRoomInfo(vid: String?, anchorName: String?) {
        if (vid.isNullOrEmpty()) return
        RetrofitProvider.getGwRetrofit().create(Service::class.java)
            .roomInfo(mapOf("sessionid" to (UserSession.getSessionId() ?: ""), "vid" to vid, "name" to (anchorName ?: "")))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<RoomInfoEntity, Any>() {
                override fun onSuccess(t: RoomInfoEntity) {
                    liveInfo?.takeIf { it.vid == t.vid }?.let { t.startTime = it.startTime }
                    if (liveInfo == null || liveInfo?.vid == t.vid) liveInfo = t
                    roomInfoData.value = t
                    t.title?.let { titleData.value = it }
                }
            })
    }
}
