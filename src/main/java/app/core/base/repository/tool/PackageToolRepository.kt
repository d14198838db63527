package app.core.base.repository.tool

import com.lorvedor.module.livestudio.api.GiftApi
import com.lorvedor.sdk.network.response.BaseResponse
import com.qz.video.bean.gift.PackageToolArrayEntity
import io.reactivex.Observable

/**
 * 背包道具
 */
object PackageToolRepository {
    /**
     * One page of the user's tools from start; type picks the tool scene, fid the fans group.
     */
    fun getPackageTools(start: Int, count: Int, type: String, fid: String): Observable<BaseResponse<PackageToolArrayEntity>> =
        GiftApi.service.packageTools(
            GiftApi.params("start" to start.toString(), "count" to count.toString(), "type" to type, "fid" to fid)
        )
}
