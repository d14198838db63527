/*
 * Pages an anchor's guard members 20 at a time. It keeps the loaded members' names in list order,
 * so that manager changes, which are made by name, can be reported by row. Follow and manager
 * results go out through public MutableLiveData, and each request uses the anchor name set last.
 * All requests are held in one CompositeDisposable that is cleared with the model.
 */
package com.lorvedor.module.livestudio.model.guard

import androidx.lifecycle.MutableLiveData
import com.lorvedor.module.livestudio.api.GiftApi
import com.lorvedor.module.livestudio.bean.message.GuardListMember
import com.talteren.network.bean.PageBean
import com.talteren.network.jetpackmvvm.BaseViewModel
import core.net.rx.observer.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * An anchor's guard members page by page, following them, and giving or taking their manager role.
 */
class AnchorGuardListViewModel : BaseViewModel() {

    /** One page of members; hasMore when the total is not reached yet. */
    class GuardPage(val total: Int, val hasMore: Boolean, val list: ArrayList<GuardListMember>?)

    /** The row a follow request was for, and whether it now follows. */
    class FollowResult(val positon: Int, val isFollow: Boolean)

    /** The row a manager request was for, and what it did. */
    class ManagerResult(val position: Int, val managerActionType: ManagerActionType)

    val guardListLiveData = MutableLiveData<GuardPage>()
    val followLiveData = MutableLiveData<FollowResult>()
    val manageOpearLiveData = MutableLiveData<ManagerResult>()

    private var anchorName = ""
    /**
     * The offset the server returned for the next page. It is not computed from PAGE_SIZE.
     */
    private var next = 0
    // names of the members loaded so far, in list order, to find a member's row
    private val names = ArrayList<String?>()
    private val requests = CompositeDisposable()

    fun setAnchorName(anchorName: String) {
        this.anchorName = anchorName
    }

    fun getGuardList() {
        loadPage(0)
    }

    fun getGuardListMore() {
        loadPage(next)
    }

    private fun loadPage(start: Int) {
        GiftApi.GuardTimeService.getGuardMembers(anchorName, start, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultObserver<PageBean<GuardListMember>, Any>() {
                // Subscribing with an observer returns no Disposable. It is taken here instead, so
                // that onCleared disposes it with the others.
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    requests.add(d)
                }

                override fun onSuccess(t: PageBean<GuardListMember>) {
                    // A page from 0 starts the name list over, and later pages append to it. For
                    // example, two pages of 20 with a total of 45 leave 40 names, so hasMore is
                    // true. A third page of 5 makes it false.
                    if (start == 0) names.clear()
                    t.list?.forEach { names.add(it.name) }
                    next = t.next
                    // total and list come as the server sent them. Only hasMore depends on the
                    // names gathered so far.
                    guardListLiveData.value = GuardPage(t.total, names.size < t.total, t.list)
                }
            })
    }

    fun requestFollowFriend(position: Int, name: String) {
        follow(position, name, true)
    }

    fun requestUnFollowFriend(position: Int, name: String) {
        follow(position, name, false)
    }

    /**
     * Posts the state that was asked for once the server accepts. A failure posts nothing.
     */
    private fun follow(position: Int, name: String, follow: Boolean) {
        requests.add(
            GiftApi.GuardTimeService.follow(name, follow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ followLiveData.value = FollowResult(position, follow) }, {})
        )
    }

    /**
     * Makes name a super manager, or with false a plain manager.
     */
    fun setSuperManager(name: String, isSuperManager: Boolean) {
        managerRequest(
            name, GiftApi.GuardTimeService.setManager(anchorName, name, isSuperManager),
            if (isSuperManager) ManagerActionType.SUPER_MANAGER else ManagerActionType.MANAGER
        )
    }

    fun deleteManagerRequest(name: String?, isSuperManager: Boolean) {
        // A member with no name has no row to report, so no request is sent.
        if (name == null) return
        managerRequest(name, GiftApi.GuardTimeService.deleteManager(anchorName, name, isSuperManager), ManagerActionType.DELETE_MANAGER)
    }

    /**
     * The row is found when the answer arrives, as the first loaded member with that name. If the
     * member is not among the loaded rows, for example after a refresh that left it out, the
     * request still happens but nothing is posted.
     */
    private fun managerRequest(name: String, request: io.reactivex.Observable<Any>, type: ManagerActionType) {
        requests.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val position = names.indexOf(name)
                    if (position >= 0) manageOpearLiveData.value = ManagerResult(position, type)
                }, {})
        )
    }

    override fun onCleared() {
        requests.clear()
    }

    companion object {
        /**
         * Sent with every page request as the page's size.
         */
        private const val PAGE_SIZE = 20
    }
}
