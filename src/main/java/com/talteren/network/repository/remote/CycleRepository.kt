/*
 * Suspend wrappers over the gateway's content service cover works, topics, comments, gifts,
 * banners and publishing. Most methods fill a map from makeBasicParams() with ids or paging values
 * (start, count, cursor) and pass it to the matching service call. publishComment and
 * submitSignedForm instead send a JSON body built by toJsonBody. createTopic and submitSignedForm
 * add the session id themselves under both sid and sessionid. No method here catches exceptions,
 * so a failed request surfaces in the calling coroutine.
 */
package com.talteren.network.repository.remote

import com.lorvedor.sdk.network.session.UserSession
import com.brivatix.common.util.GsonUtils
import com.talteren.network.api.gateway.ICycleService
import com.talteren.network.bean.cycle.CycleBasePageEntity
import com.talteren.network.bean.cycle.CycleCommentEntity
import com.talteren.network.bean.cycle.CycleDetailEntity
import com.talteren.network.bean.cycle.CycleEntity
import com.talteren.network.bean.cycle.CycleGiftBean
import com.talteren.network.repository.BaseRepository
import com.talteren.network.response.BannerInfoEntity
import com.obtavo.lib_base.net.getGwRetrofit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.URLEncoder

object CycleRepository : BaseRepository() {


    /**
     * This getter builds a new service proxy on every access.
     */
    private val service: ICycleService
        get() = getGwRetrofit().create(ICycleService::class.java)


    //body参数
    fun toJsonBody(param: HashMap<String, Any>): RequestBody {
        // Serializes the map to JSON through GsonUtils and wraps it as an application/json request
        // body in UTF-8.
        return GsonUtils.toJson(param).toRequestBody("application/json; charset=utf-8".toMediaType())
    }


// ————————————————————————————————————————————————————↓主接口↓————————————————————————————————————————————————


    /**
     * 栏目详情
     */
    suspend fun cycleById(id: Int): CycleEntity {
        val params = makeBasicParams()
        params["id"] = id // int	数字
        return service.cycleById(params)
    }

    /**
     * star is sent as a boolean, and the service's reply is returned typed only as Any.
     */
    suspend fun rateProduct(productId: Int, star: Boolean): Any {
        val params = makeBasicParams()
        params["productId"] = productId // int	数字
        params["star"] = star // boolean
        return service.rateProduct(params)
    }

    suspend fun productDetail(productId: Int): CycleDetailEntity {
        val params = makeBasicParams()
        params["productId"] = productId // int	数字
        return service.productDetail(params)
    }

    suspend fun productPraise(productId: Int): Any {
        val params = makeBasicParams()
        params["productId"] = productId
        return service.productPraise(params)
    }

    suspend fun productFavorite(productId: Int): Any {
        val params = makeBasicParams()
        params["productId"] = productId
        return service.productFavorite(params)
    }

    /**
     * 推荐
     */
    suspend fun recommendedPage(
        start: Int = 0,
        count: Int = 20,
        cursor: Int = 0
    ): CycleBasePageEntity<CycleDetailEntity> {
        // The defaults ask for the first 20 items with cursor 0. A later page passes the cursor
        // from the previous page together with start and count.
        val params = makeBasicParams()
        params["cursor"] = cursor // int	数字	上页翻页cursor
        params["start"] = start // int	数字	分页start
        params["count"] = count // int	数字	分页参数count
        return service.recommendedPage(params)
    }

    suspend fun cyclePage(
        start: Int = 0,
        count: Int = 20,
        cursor: Int = 0
    ): CycleBasePageEntity<CycleDetailEntity> {
        // This builds the same map as recommendedPage; only the endpoint differs.
        val params = makeBasicParams()
        params["cursor"] = cursor // int	数字	上页翻页cursor
        params["start"] = start // int	数字	分页start
        params["count"] = count // int	数字	分页参数count
        return service.cyclePage(params)
    }

    suspend fun cycleList(hot: Boolean): List<CycleEntity> {
        val params = makeBasicParams()
        params["hot"] = hot // boolean
        return service.cycleList(params)
    }


    /**
     * No parameters are sent at all, not even the basic ones from makeBasicParams(); bannerList
     * and categoryMap follow the same pattern.
     */
    suspend fun topicDetails(): List<CycleDetailEntity> {
        return service.topicDetails()
    }

    suspend fun topicPage(
        topicId: Int,
        start: Int = 0,
        count: Int = 20,
        cursor: Int = 0
    ): CycleBasePageEntity<CycleDetailEntity> {
        // topicPage and topicDetailPage build identical maps and differ only in the endpoint they
        // call.
        val params = makeBasicParams()
        params["cursor"] = cursor//		int	数字	上页翻页cursor
        params["topicId"] = topicId//		int	数字	话题Id
        params["start"] = start//		int	数字	分页start
        params["count"] = count//		int	数字	分页参数count
        return service.topicPage(params)
    }

    suspend fun topicDetailPage(
        topicId: Int,
        start: Int = 0,
        count: Int = 20,
        cursor: Int = 0
    ): CycleBasePageEntity<CycleDetailEntity> {
        val params = makeBasicParams()
        params["cursor"] = cursor//		int	数字	上页翻页cursor
        params["topicId"] = topicId//		int	数字	话题Id
        params["start"] = start//		int	数字	分页start
        params["count"] = count//		int	数字	分页参数count
        return service.topicDetailPage(params)
    }

    suspend fun searchTopics(
        name: String,
        start: Int = 0,
        count: Int = 20,
        cursor: Int = 0
    ): CycleBasePageEntity<CycleDetailEntity> {
        val params = makeBasicParams()
        params["cursor"] = cursor//		int	数字	上页翻页cursor
        params["name"] = name//		string	话题名
        params["start"] = start//		int	数字	分页start
        params["count"] = count//		int	数字	分页参数count
        return service.searchTopics(params)
    }

    suspend fun commentList(
        productId: Int,
        start: Int = 0,
        count: Int = 20,
        cursor: Int = 0,
        commentId: Int = 0
    ): CycleBasePageEntity<CycleCommentEntity> {
        val params = makeBasicParams()
        params["cursor"] = cursor //int	分页参数cursor
        params["productId"] = productId//	int	数字	productId
        // Zero acts as "none": the commentId key is omitted, so both the default and an explicit 0
        // send only productId and the paging fields.
        if (commentId != 0) {
            params["commentId"] = commentId//	int	数字	commentId
        }
        params["start"] = start//	int	数字	分页参数start
        params["count"] = count//	int	数字	分页参数count
        return service.commentList(params)
    }

    suspend fun deleteComment(commentId: Int): Any {
        val params = makeBasicParams()
        params["commentId"] = commentId //int	数字	commentId
        return service.deleteComment(params)
    }

    suspend fun commentTags(): Map<String, Any> {
        val params = makeBasicParams()
        return service.commentTags(params)
    }

    suspend fun presentGift(giftBizId: Int, giftId: Int, name: String, giftNum: Int): Any {
        val params = makeBasicParams()
        params["giftBizId"] = giftBizId //	int	数字	礼物业务id
        params["giftId"] = giftId//	int	数字	礼物id
        params["giftNum"] = giftNum//	int	数字	赠送数量
        // The position type is fixed at 3 for every gift sent through this method, and callers
        // cannot change it.
        params["giftPositionType"] = 3 //	int	数字	赠送位置
        params["name"] = name//	string
        return service.presentGift(params)
    }

    suspend fun publishComment(productId: Int, comment: String, commentId: Int): Any {
        val params = makeBasicParams()
        params["productId"] = productId //	int	数字	productId
        // This follows the same zero-means-absent rule as commentList: a reply passes its parent's
        // id, and a top-level comment passes 0.
        if (commentId != 0) {
            params["commentId"] = commentId //	int	数字	父评论id
        }
        // The text is URL-encoded before JSON serialization. For example, "a b" is sent as "a+b",
        // and each non-ASCII character is sent as percent-escaped UTF-8 bytes.
        val encode = URLEncoder.encode(comment, "UTF-8")
        params["content"] = encode//	string	文本	内容
        // Unlike most calls here, this one sends a JSON body rather than a parameter map.
        return service.publishComment(toJsonBody(params))
    }

    suspend fun bannerList(): List<BannerInfoEntity> {
        return service.bannerList()
    }

    suspend fun categoryMap(): Map<String, String> {
        return service.categoryMap()
    }

    suspend fun createTopic(name: String, flag: Boolean): Any {
        // This builds its own String map instead of calling makeBasicParams(). It holds only the
        // session id under two keys plus the name, and a missing session becomes an empty string.
        val params: HashMap<String, String> = HashMap()
        params["sid"] = UserSession.getSessionId() ?: ""
        params["sessionid"] = UserSession.getSessionId() ?: ""
        params["name"] = name
        // Both endpoints receive the same map; only flag chooses between them.
        return if (flag) {
            //创建
            service.createTopic(params)
        } else {
            // 申请
            service.applyTopic(params)
        }
    }

    suspend fun giftList(price: Int): List<CycleGiftBean> {
        val params = makeBasicParams()
        params["price"] = price
        return service.giftList(params)
    }


    suspend fun submitSignedForm(map: HashMap<String, Any>): Any {
        // This mutates the caller's map in place, overwriting any sid or sessionid it already
        // held, and then sends the whole map as JSON.
        map["sid"] = UserSession.getSessionId() ?: ""
        map["sessionid"] = UserSession.getSessionId() ?: ""
        return service.submitSignedForm(toJsonBody(map))
    }

    suspend fun deleteProduct(productId: Int): Any {
        val params = makeBasicParams()
        params["productId"] = productId
        return service.deleteProduct(params)
    }

    /**
     * 是否可以发布作品
     */
    suspend fun publishPermission(): Boolean {
        // The service's boolean is returned directly, with no fallback if the call fails.
        return service.publishPermission(makeBasicParams())
    }

    suspend fun reportPlay(productId: Int): Any {
        val params = makeBasicParams()
        params["productId"] = productId
        return service.reportPlay(params)
    }

}
