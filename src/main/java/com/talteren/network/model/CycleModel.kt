/*
 * Each public method starts one request through launchRequest in the view model's scope and, on
 * success, writes the result into one of the LiveData fields. Most failures are dropped by the
 * default empty error handler; only loadCycleDetail, sendGift, openCycle and publish handle them.
 * Several list loaders share cycleLiveData, so whichever request finishes last decides what
 * observers see, and the topic-new loader reads its paging cursor back from that same value.
 * Comment paging keeps its own cursor in lastCommentId. Following goes through FollowHelper and
 * uploads go through UploadClient instead of launchRequest.
 */
package com.talteren.network.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brivatix.common.util.ToastUtil
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.talteren.network.bean.cycle.CycleBasePageEntity
import com.talteren.network.bean.cycle.CycleCommentEntity
import com.talteren.network.bean.cycle.CycleDetailEntity
import com.talteren.network.bean.cycle.CycleEntity
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.jetpackmvvm.launchRequest
import com.talteren.network.repository.remote.CycleRepository
import com.talteren.network.response.BannerInfoEntity
import com.lorvedor.sdk.network.session.UserSession
import com.prirara.furo.uploader.UploadClient
import com.prirara.furo.uploader.bean.UploadEntity
import com.prirara.furo.uploader.bean.UploadResult
import com.prirara.furo.uploader.exception.OSSClientException
import com.prirara.furo.uploader.exception.OSSServiceException
import com.prirara.furo.uploader.listener.UploadListener
import com.prirara.furo.uploader.net.enums.MediaModule
import core.app.base.social.FollowHelper
import java.io.File

/**
 * 圈子：作品列表、详情、评论、点赞、关注、送礼
 */
class CycleModel : BaseViewModel() {
    /** 最近一页作品；翻页时从它取最后一条的 id */
    val cycleLiveData = MutableLiveData<CycleBasePageEntity<CycleDetailEntity>>()

    /** 详情不存在且页面要关闭时为 true */
    val finishLiveData = MutableLiveData<Boolean>()

    /** 作品详情 */
    val cycleDetail = MutableLiveData<CycleDetailEntity>()

    /** 圈子详情 */
    val cycleDetailLiveData = MutableLiveData<CycleEntity>()
    /**
     * loadNotice writes an empty string here when the response has no notice key.
     */
    val noticeLiveData = MutableLiveData<String>()
    val publishPermissionLiveData = MutableLiveData<Boolean>()
    /**
     * loadCycleList and loadHotCycles make the same getCycleList call but write to separate
     * fields, so two lists can be observed independently.
     */
    val cycleListLiveData = MutableLiveData<List<CycleEntity>>()
    /**
     * Filled by loadHotCycles; its hot argument still decides which list is fetched.
     */
    val hotCycleList = MutableLiveData<List<CycleEntity>>()
    val bannerList = MutableLiveData<List<BannerInfoEntity>>()
    val selectRecommendList = MutableLiveData<List<CycleDetailEntity>>()

    /** 点赞后的状态 */
    val starResult = MutableLiveData<Boolean>()

    /** 关注后的状态 */
    val followResult = MutableLiveData<Boolean>()
    /**
     * Set to true only on success; a failure leaves it unchanged.
     */
    val deleteResult = MutableLiveData<Boolean>()
    /**
     * True after a successful gift and false after a refused one.
     */
    val sendGiftResult = MutableLiveData<Boolean>()

    /** 发布作品的结果 */
    val publishResult = MutableLiveData<Boolean>()

    /**
     * Shared by loadCommentList and loadReplyList, so a reply page replaces the latest comment
     * page for observers.
     */
    private val commentListData = MutableLiveData<CycleBasePageEntity<CycleCommentEntity>>()
    private val commentResult = MutableLiveData<Boolean>()
    private val deleteReplyResult = MutableLiveData<Boolean>()
    private val openCycleResult = MutableLiveData<Boolean>()
    /**
     * The id of the last comment on the newest comment page, used as the cursor when
     * loadCommentList is called without refresh.
     */
    private var lastCommentId = 0

    /**
     * The private mutable fields are exposed read-only through these getters, so only this class
     * can write to them.
     */
    fun getCommentListData(): LiveData<CycleBasePageEntity<CycleCommentEntity>> = commentListData

    fun getCommentResult(): LiveData<Boolean> = commentResult

    fun getDeleteReplyResult(): LiveData<Boolean> = deleteReplyResult

    fun getOpenCycleResult(): LiveData<Boolean> = openCycleResult

    /** finish 为 true 时，详情不存在就关闭页面 */
    fun loadCycleDetail(productId: Int, finish: Boolean = false) {
        // Failures go to CycleDetailErrorHandler, which receives the finish flag and this model.
        launchRequest({ getCycleDetail(productId) }, { cycleDetail.value = it }, CycleDetailErrorHandler(finish, this))
    }

    fun loadCycleById(cycleId: Int) {
        launchRequest({ CycleRepository.cycleById(cycleId) }, { cycleDetailLiveData.value = it })
    }

    /** 圈子公告 */
    fun loadNotice() {
        // The response is a map, and a missing notice key gives an empty string rather than null.
        launchRequest({ getCycleNotice() }, { noticeLiveData.value = it["notice"] ?: "" })
    }

    fun checkPublishPermission() {
        launchRequest({ CycleRepository.publishPermission() }, { publishPermissionLiveData.value = it })
    }

    fun loadCycleList(hot: Boolean) {
        launchRequest({ getCycleList(hot) }, { cycleListLiveData.value = it })
    }

    fun loadHotCycles(hot: Boolean) {
        launchRequest({ getCycleList(hot) }, { hotCycleList.value = it })
    }

    fun loadBanners() {
        launchRequest({ CycleRepository.bannerList() }, { bannerList.value = it })
    }

    fun loadSelectRecommend() {
        // The topicDetails result becomes the selected recommendation list.
        launchRequest({ CycleRepository.topicDetails() }, { selectRecommendList.value = it })
    }

    // 作品列表：推荐、关注、圈子热门、圈子最新、某用户的作品
    fun getProductList(refresh: Boolean, page: Int) {
        launchRequest({ getCycleRecommend(refresh, page) }, { cycleLiveData.value = it })
    }

    fun getFollowProductList(refresh: Boolean, page: Int) {
        launchRequest({ getCycleFollowed(refresh, page) }, { cycleLiveData.value = it })
    }

    fun getTopicHotProductList(refresh: Boolean, topicId: Int, page: Int) {
        launchRequest({ getCycleHot(refresh, topicId) }, { cycleLiveData.value = it })
    }

    fun getTopicNewProductList(refresh: Boolean, topicId: Int, page: Int) {
        // The cursor is the id of the last item in whatever page cycleLiveData holds now, even one
        // written by another loader. For example, a page ending in id 87 sends cursor 87, while a
        // refresh, an empty page or no page at all sends 0.
        val lastId = if (refresh) 0 else cycleLiveData.value?.list?.lastOrNull()?.id ?: 0
        launchRequest({ CycleRepository.topicDetailPage(topicId, page, cursor = lastId) }, { cycleLiveData.value = it })
    }

    fun getUserProductList(refresh: Boolean, userName: String, page: Int) {
        launchRequest({ getCycleByName(refresh, userName, page) }, { cycleLiveData.value = it })
    }

    fun starProduct(cycleId: Int, star: Boolean) {
        // starResult gets the requested state, not a value from the server, once the request
        // succeeds.
        launchRequest({ CycleRepository.rateProduct(cycleId, star) }, { starResult.value = star })
    }

    fun deleteProduct(cycleId: Int) {
        // deleteResult becomes true only when the delete succeeds.
        launchRequest({ CycleRepository.deleteProduct(cycleId) }, { deleteResult.value = true })
    }

    fun followUser(name: String, follow: Boolean) {
        // Does not use launchRequest: followResult is set to the requested state when the helper
        // calls back.
        FollowHelper.setFollow(EVBaseNetworkClient.getContext(), name, follow) { followResult.value = follow }
    }

    fun reportPlay(productId: Int) {
        // Both the result and any failure are ignored.
        launchRequest({ CycleRepository.reportPlay(productId) }, {})
    }

    /** 给作品作者送礼；被拒（如余额不足）时提示服务器的话 */
    fun sendGift(productId: Int, giftId: Int, name: String, num: Int = 1) {
        // On failure, the toast shows the AppException message, which for a server refusal is the
        // server's own text, and then false is posted.
        launchRequest({ CycleRepository.presentGift(productId, giftId, name, num) }, { sendGiftResult.value = true }, {
            ToastUtil.show(EVBaseNetworkClient.getContext(), it.message)
            sendGiftResult.value = false
        })
    }

    /** 打开礼物（网页里的礼物链接） */
    fun openCycle(id: Int, giftId: Int, name: String, num: Int) {
        // Makes the same presentGift request as sendGift, but the outcome goes to openCycleResult
        // and no toast is shown.
        launchRequest({ CycleRepository.presentGift(id, giftId, name, num) },
            { openCycleResult.value = true }, { openCycleResult.value = false })
    }

    /** 评论列表；翻页时从上一页最后一条评论往后取 */
    fun loadCommentList(refresh: Boolean, productId: Int, page: Int) {
        // A refresh starts from 0. Otherwise the last comment id seen is used, for example 512
        // after a page that ended in comment 512.
        val cursor = if (refresh) 0 else lastCommentId
        launchRequest({ CycleRepository.commentList(productId, page, cursor = cursor) }, {
            // An empty page keeps the old cursor, so another non-refresh call repeats the same
            // request rather than falling back to 0.
            lastCommentId = it.list.lastOrNull()?.id ?: lastCommentId
            commentListData.value = it
        })
    }

    /** 某条评论下的回复 */
    fun loadReplyList(refresh: Boolean, productId: Int, page: Int, commentId: Int) {
        // Replies are selected by commentId instead of a cursor and leave lastCommentId alone, but
        // they publish into the same commentListData.
        launchRequest({ CycleRepository.commentList(productId, page, commentId = commentId) }, { commentListData.value = it })
    }

    fun postComment(productId: Int, comment: String, commentId: Int) {
        // commentId is passed through to publishComment, and commentResult only ever receives
        // true.
        launchRequest({ CycleRepository.publishComment(productId, comment, commentId) }, { commentResult.value = true })
    }

    fun deleteComment(commentId: Int) {
        // Deleting any comment reports through deleteReplyResult.
        launchRequest({ CycleRepository.deleteComment(commentId) }, { deleteReplyResult.value = true })
    }

    /** 发布作品：params 为发布页填好的表单 */
    fun publish(params: HashMap<String, Any>) {
        // The form map goes to submitSignedForm unchanged; publishResult is true on success and
        // false on any failure.
        launchRequest({ CycleRepository.submitSignedForm(params) }, { publishResult.value = true },
            { publishResult.value = false })
    }

    /** 上传一个文件，成功时回传它的文件 id */
    fun upload(
        file: File,
        onSuccess: (String) -> Unit,
        onProgress: (Int) -> Unit,
        onError: () -> Unit,
        onComplete: () -> Unit
    ) {
        // Uploads under the CYCLE module with the signed-in user's name, or an empty name when
        // there is none.
        UploadClient.instance.uploadManager.upload(
            EVBaseNetworkClient.context,
            MediaModule.CYCLE,
            UserSession.getUserName() ?: "",
            null,
            object : UploadListener {
                override fun onStart() {}

                // The overall percent is forwarded, while start and per-file progress are ignored.
                override fun onProgress(percent: Int) = onProgress.invoke(percent)

                override fun onFileProgress(index: Int, uploadEntity: UploadEntity, currentSize: Long, totalSize: Long) {}

                override fun onSuccess(data: ArrayList<UploadResult>) {
                    // Only the first result's url is passed on, and an empty result list counts as
                    // an error, so onSuccess is not called without a value.
                    if (data.isNotEmpty()) onSuccess.invoke(data[0].url) else onError.invoke()
                }

                // Client and service failures both collapse into the same onError, which takes no
                // arguments.
                override fun onFailure(clientException: OSSClientException?, serviceException: OSSServiceException?) =
                    onError.invoke()

                override fun onError(e: Throwable?) = onError.invoke()

                // onComplete is forwarded as its own callback, separate from success and error.
                override fun onComplete() = onComplete.invoke()
            },
            DynamicUploadFile(file)
        )
    }
}
