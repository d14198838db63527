package com.lorvedor.module.livestudio.manager

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.bean.activity.HourHotEntity
import com.lorvedor.module.livestudio.view.banner.LiveViewPagerComponent
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.qz.video.bean.video.LiveActivityEntity
import com.talteren.network.bean.studio.StudioEntity
import com.talteren.network.bean.studio.WishInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The live's corner pages ([LiveViewPagerComponent]): the room's activities (live/liveActivities),
 * the lucky-gift heat, the hour rank, the fans-group task countdown and the wish banner
 * (WishViewContainer, which opens WishDialogContainer). Its pages are set up when it is made and
 * released with the screen.
 */
class LiveRoomLiveActivityManager(
    private val fragmentManager: FragmentManager,
    private val activity: FragmentActivity,
    private val lifecycleOwner: LifecycleOwner?,
    private val cornerView: LiveViewPagerComponent,
    private val isAnchor: Boolean
) : DefaultLifecycleObserver {

    private interface Service {
        @FormUrlEncoded
        @POST("live/liveActivities")
        fun liveActivities(@FieldMap params: Map<String, String>): Observable<ActivityList>
    }

    /** The answer of live/liveActivities. */
    class ActivityList {
        var list: List<LiveActivityEntity>? = null
    }

    private val handler = Handler(Looper.getMainLooper())
    private var bottomActivityCount = 0
    private var loadedActivities: List<LiveActivityEntity> = emptyList()
    private var fansTaskExpireAt = 0L
    private var request: Disposable? = null

    private val fansTaskTicker = object : Runnable {
        override fun run() {
            val left = (fansTaskExpireAt - System.currentTimeMillis() + 999) / 1000
            if (left <= 0) {
                cornerView.hideFansView()
                return
            }
            cornerView.fansView.setText(activity.getString(R.string.live_fans_task_left, (left / 60).toInt(), (left % 60).toInt()))
            cornerView.showFansView()
            handler.postDelayed(this, 1000)
        }
    }

    init {
        cornerView.wishContainer.setIsAnchor(isAnchor)
        cornerView.populatePages(isAnchor)
        updateActivityPage()
    }

    /** The room's bottom activities from its information; the activity page shows while the room has any. */
    fun setBottomActivities(activities: List<StudioEntity.LiveActivity>?) {
        bottomActivityCount = activities?.size ?: 0
        updateActivityPage()
    }

    /** The fans-group task's end (ms); its countdown page shows until then, and none for 0 or a past time. */
    fun setFansTaskExpireAt(expireAt: Long) {
        fansTaskExpireAt = expireAt
        handler.removeCallbacks(fansTaskTicker)
        fansTaskTicker.run()
    }

    /** Loads the live vid's activities for userName; the first one is shown on the activity page. */
    fun loadActivities(vid: String?, userName: String?, isAnchor: Boolean) {
        request?.dispose()
        val params = mapOf(
            "sessionid" to (UserSession.getSessionId() ?: ""),
            "vid" to (vid ?: ""),
            "name" to (userName ?: ""),
            "anchor" to isAnchor.toString()
        )
        RetrofitProvider.getGwRetrofit().create(Service::class.java).liveActivities(params)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ActivityList, Any>() {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    request = d
                }

                override fun onSuccess(t: ActivityList) {
                    if (lifecycleOwner?.lifecycle?.currentState == Lifecycle.State.DESTROYED) return
                    loadedActivities = t.list ?: emptyList()
                    loadedActivities.firstOrNull()?.let {
                        cornerView.annualActivityView.setActivity(it.thumb, it.title)
                    }
                    updateActivityPage()
                }
            })
    }

    /** A gift award's heat: the lucky-gift page fills to percentage, or all of it on an explosion. */
    fun updateGiftAward(isExplosion: Boolean, percentage: Int) {
        cornerView.luckyGiftView.dataBinding.ivHotDegreeProgress.setProgress(if (isExplosion) 100 else percentage)
    }

    /** The anchor's wish changed: the wish banner follows it. */
    fun updateWish(wishInfo: WishInfo?) {
        cornerView.wishContainer.setWish(wishInfo)
    }

    /** The hour rank was updated at entity's time. */
    fun updateHourHot(entity: HourHotEntity) {
        cornerView.hotHourRankView.setUpdateTime(entity.timeStamp)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        handler.removeCallbacks(fansTaskTicker)
        request?.dispose()
        cornerView.release()
    }

    private fun updateActivityPage() {
        val show = bottomActivityCount > 0 || loadedActivities.isNotEmpty()
        val page = cornerView.annualActivityView
        if (show) {
            // An added page goes last, so the pages before it keep their places.
            cornerView.setH5 { items -> !items.contains(page) && items.add(page) }
        } else {
            page.remove()
        }
    }
}
