package app.common.base.net.api

import com.lorvedor.module.livestudio.api.GiftApi
import com.qz.video.mvp.bean.ContributorBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Requests whose answers arrive on the main thread.
 */
object ApiHelper {
    object ChatApi {
        /**
         * A page of a room's contributor ranking; params name the room (name), the ranking (type)
         * and the page (start, count).
         */
        @JvmStatic
        fun getContributorList(params: Map<String, String>): Observable<ContributorBean> =
            GiftApi.service.contributorList(GiftApi.params() + params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
