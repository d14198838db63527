/*
 * Receives one page of seek users from the Rx request started by MakeFriendViewModel. It writes
 * the page's next cursor back into the model and posts the page to its seekUsers LiveData.
 */
package com.talteren.network.model

import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.talteren.network.bean.PageBean
import com.talteren.network.bean.SeekUserBean

class SeekUserObserver(private val refresh: Boolean, private val model: MakeFriendViewModel, private val finishCallback: (()->Unit)? = null): ResponseObserver<PageBean<SeekUserBean>, Any>() {
    override fun onSuccess(t: PageBean<SeekUserBean>) {
        // Tags the page with the caller's refresh flag before it is posted.
        t.isLoadMore = refresh
        model.page = t.next
        model.seekUsers.postValue(t)
    }

    /**
     * Runs the optional callback after the base onFinish; onFail and onOtherError are empty, so no
     * data is posted on failure.
     */
    override fun onFinish() {
        super.onFinish()
        finishCallback?.invoke()
    }

    override fun onFail(e: FailResponse<Any>?) {
    }

    override fun onOtherError(e: Throwable) {
    }
}
