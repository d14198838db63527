package app.video.core.network.api

import com.brivatix.common.util.ResponseTransformer
import com.lorvedor.sdk.network.response.BaseResponse
import com.obtavo.lib_base.net.RetrofitClient
import com.qz.video.bean.solo.OneToOneArrayEntity
import com.talteren.network.repository.BaseRepository
import com.talteren.network.service.SoloService
import io.reactivex.Observable

/** One-to-one calls of the solo screens, answered on the main thread. */
object OneToOneApi : BaseRepository() {
    private val service: SoloService
        get() = RetrofitClient.getGwRetrofit().create(SoloService::class.java)

    /** A page of the one-to-one users the signed-in user follows, from offset [start]. */
    @JvmStatic
    fun getAttentionList(start: Int, count: Int): Observable<BaseResponse<OneToOneArrayEntity>> {
        val params = makeBasicParams()
        params["start"] = start
        params["count"] = count
        return ResponseTransformer.transform(service.getAttentionList(params))
    }
}
