package app.common.base.net.api

import com.qz.video.mvp.bean.ContributorBean
import io.reactivex.Observable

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
            lib.base.common.network.service.api.ChatApi.getContributors(params)
    }
}
