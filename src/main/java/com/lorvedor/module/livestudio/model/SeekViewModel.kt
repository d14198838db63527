package com.lorvedor.module.livestudio.model

import androidx.lifecycle.MutableLiveData
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.session.UserSession
import com.brivatix.common.util.ToastUtil
import com.talteren.network.bean.PageBean
import com.talteren.network.bean.PublicResult
import com.talteren.network.bean.SeekInfoEntity
import com.talteren.network.bean.SeekUserBean
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.remote.SeekRepository
import core.net.rx.observer.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SeekViewModel : BaseViewModel() {
    val users = MutableLiveData<PageBean<SeekUserBean>>()
    private var nextPage = 0

    private fun fetchUsers(isLoadMore: Boolean, onFinished: (() -> Unit)? = null) {
        SeekRepository.seekUsersByGender(nextPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SeekUserPageObserver(isLoadMore, this@SeekViewModel, onFinished) {})
    }

    fun loadMore() {
        fetchUsers(true)
    }


    fun refresh() {
        nextPage = 0
        fetchUsers(false)
    }

    fun followUser(userName: String?, callback: ((Boolean) -> Unit)?) {
        if (userName != null && userName == UserSession.getUserName()) {
            ToastUtil.show(EVBaseNetworkClient.context, "不能觅自己哦~")
            return
        }
        SeekRepository.searchByName(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SeekResultObserver(callback))
    }

    fun loadSeekInfo(callback: ((SeekInfoEntity) -> Unit)?) {
        SeekRepository.seekInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SeekInfoObserver(callback))
    }

    class SeekInfoObserver(private val onInfo: ((SeekInfoEntity) -> Unit)?) :
            ResultObserver<SeekInfoEntity, Any>() {
        override fun onSuccess(t: SeekInfoEntity) {
            onInfo?.invoke(t)
        }
    }

    class SeekResultObserver(private val onResult: ((Boolean) -> Unit)?) :
            ResultObserver<PublicResult, Any>() {
        override fun onSuccess(t: PublicResult) {
            onResult?.invoke(t.data)
        }
    }

    open class SeekUserPageObserver(private val isLoadMore: Boolean=false, private val model: SeekViewModel, private val onFinished: (() -> Unit)? = null) : ResultObserver<PageBean<SeekUserBean>, Any>() {

        override fun onSuccess(page: PageBean<SeekUserBean>) {
            page.isLoadMore = isLoadMore
            model.nextPage = page.next
            model.users.postValue(page)
        }

        override fun onFinish() {
            super.onFinish()
            onFinished?.invoke()
        }
    }

}
