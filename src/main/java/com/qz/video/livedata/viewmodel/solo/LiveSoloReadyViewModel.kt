/*
 * Loads a paged list of solo entries, plus a separate one-to-one record, and publishes them
 * through LiveData. The value set with setType decides whether load() and refresh() use the
 * general solo list request or the attention list, whose items are each unwrapped to a SoloEntity.
 * Both loaders share one page cursor: each success stores the server's next page in it and sets
 * hasMore. refresh() resets the cursor to 0 before loading.
 */
package com.qz.video.livedata.viewmodel.solo

import androidx.lifecycle.MutableLiveData
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.observer.BaseResponseObserver
import com.lorvedor.sdk.network.response.BaseResponse
import com.lorvedor.sdk.network.response.FailResponse
import com.brivatix.common.util.ResponseTransformer
import com.brivatix.common.util.ToastUtil
import com.talteren.network.bean.OneToOneEntity
import com.talteren.network.bean.SoloEntity
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.SoloRepository
import com.qz.video.app.YZBApplication
import com.qz.video.bean.solo.OneToOneArrayEntity
import com.qz.video.bean.solo2.SoloArrayEntity
import com.well.model.R
import lib.core.base.http.api.ApiClient
import app.video.core.network.api.OneToOneApi

class LiveSoloReadyViewModel : BaseViewModel() {
    /**
     * Holds only the items of the latest response, not an accumulated list. Every failure path
     * sets it to an empty list, so observers receive a value on each outcome.
     */
    val soloList: MutableLiveData<List<SoloEntity>> = MutableLiveData()
    /**
     * Failures leave this unchanged, so it keeps the value from the last successful page.
     */
    val hasMore: MutableLiveData<Boolean> = MutableLiveData()
    val oneToOne = MutableLiveData<OneToOneEntity>()
    /**
     * Sent with the next request. load() reuses it as the server left it, so a reply with next =
     * 20 makes the following load() ask for page 20.
     */
    private var page = 0

    private var type: LiveSoloReadyType = LiveSoloReadyType.ALL

    private fun loadAllSolos() {
        ResponseTransformer.transform(
            ApiClient.getSoloList(page, 20, "1")
        ).subscribe(object:
                ResponseObserver<SoloArrayEntity, Any?>() {
                override fun onSuccess(t: SoloArrayEntity) {
                    // With next = 2, page becomes 2 and hasMore true. With next = -1, hasMore
                    // becomes false.
                    page = t.getNext()
                    soloList.value = t.list
                    // a negative next page means there is nothing more to load
                    if (page < 0) {
                        hasMore.value = false
                    } else {
                        hasMore.value = true
                    }
                }

                override fun onFail(e: FailResponse<Any?>?) {
                    // Falls back to the generic network message when the failure carries no
                    // message of its own.
                    val msg: String = e?.message
                        ?: YZBApplication.getInstance().getString(R.string.msg_network_bad_check_retry);
                    ToastUtil.show(YZBApplication.getInstance(), msg);
                    soloList.value=emptyList()
                }

                override fun onOtherError(e: Throwable) {
                    ToastUtil.show(YZBApplication.getInstance(), R.string.msg_network_bad_check_retry);
                    soloList.value=emptyList()
                }
            })

    }

    private fun loadAttentionSolos() {
        // Requests 20 entries at the current cursor. This observable is subscribed directly,
        // without passing through ResponseTransformer.
        OneToOneApi.getAttentionList(page, 20)
            .subscribe((object: BaseResponseObserver<OneToOneArrayEntity>() {
                override fun onFail(response: BaseResponse<OneToOneArrayEntity>?) {
                    val msg: String = response?.message
                        ?: YZBApplication.getInstance().getString(R.string.msg_network_bad_check_retry);
                    ToastUtil.show(YZBApplication.getInstance(), msg);
                    soloList.value = emptyList()
                }

                override fun onOtherError(e: Throwable) {
                    ToastUtil.show(YZBApplication.getInstance(), R.string.msg_network_bad_check_retry);
                    soloList.value=emptyList()
                }

                // Unwrapping each item to its SoloEntity gives soloList the same element type for
                // both types. A null list inside the entity yields an empty result, while page and
                // hasMore still update.
                override fun onSuccess(entity: OneToOneArrayEntity?) {
                    if (entity != null) {
                        page = entity.getNext();
                        // a negative next page means there is nothing more to load
                        hasMore.value = page >= 0
                        val soloLists: MutableList<SoloEntity> = ArrayList()
                        val list = entity.getList()
                        if (list != null) {
                            for (data in list) {
                                val soloEntity = data.getSoloEntity();
                                soloLists.add(soloEntity);
                            }
                        }
                        soloList.value = soloLists;
                    } else {
                        soloList.value=emptyList()
                        ToastUtil.show(YZBApplication.getInstance(), R.string.msg_network_bad_check_retry);
                    }
                }
            }));

    }

    /**
     * Compares by identity against the two handled types. Any other value loads nothing and leaves
     * every LiveData untouched.
     */
    private fun loadByType() {
        when {
            type === LiveSoloReadyType.ATTENTION -> {
                loadAttentionSolos()
            }
            type === LiveSoloReadyType.ALL -> {
                loadAllSolos()
            }
        }
    }

    /**
     * Continues from the stored cursor without resetting it.
     */
    fun load() {
        loadByType()
    }

    fun loadOneToOne() {
        SoloRepository.getOneToOneInfo()
                    .subscribe(object : BaseResponseObserver<OneToOneEntity>() {
                        override fun onFail(response: BaseResponse<OneToOneEntity>?) {
                            ToastUtil.show(
                                EVBaseNetworkClient.context,
                                response?.message
                                    ?: EVBaseNetworkClient.context.getString(R.string.Network_error)
                            )
                            // Failures post null rather than keeping the last entity, so observers
                            // can tell a failed request from a pending one.
                            oneToOne.postValue(null)
                        }

                        override fun onOtherError(e: Throwable) {
                            ToastUtil.show(
                                EVBaseNetworkClient.context,
                                R.string.Network_error
                            )
                            oneToOne.postValue(null)
                        }

                        override fun onSuccess(entity: OneToOneEntity?) {
                            oneToOne.value = entity
                        }

                    })

    }

    fun refresh() {
        page = 0
        loadByType()
    }

    /**
     * Does not reset the cursor or start a load. Calling refresh() afterwards loads the new type
     * from page 0, while load() would reuse the previous type's cursor.
     */
    fun setType(type: LiveSoloReadyType) {
        this.type = type
    }


}
