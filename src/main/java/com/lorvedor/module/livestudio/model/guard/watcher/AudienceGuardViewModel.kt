package com.lorvedor.module.livestudio.model.guard.watcher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorvedor.module.livestudio.api.GiftApi
import com.lorvedor.module.livestudio.bean.message.GuardAvatar
import com.lorvedor.module.livestudio.bean.message.GuardianOptionsResponse
import com.talteren.network.bean.BuyGuardResultEntity
import com.talteren.network.bean.PageBean
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.guard.GuardRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * A viewer's side of an anchor's guard: the tiers with the viewer's state in each, the guards so
 * far, opening or renewing a tier, and choosing the image series in use.
 */
class AudienceGuardViewModel : BaseViewModel() {
    private val guardianOptions = MutableLiveData<GuardianOptionsResponse>()
    private val openGuard = MutableLiveData<BuyGuardResultEntity?>()
    private val guardList = MutableLiveData<PageBean<GuardAvatar>>()
    private val usePrivilege = MutableLiveData<Boolean>()
    private val balanceNotEnough = MutableLiveData<Boolean>()
    private var anchorName = ""
    private val requests = CompositeDisposable()

    fun getGuardianOptionsLiveData(): LiveData<GuardianOptionsResponse> = guardianOptions

    fun getOpenGuardLiveData(): LiveData<BuyGuardResultEntity?> = openGuard

    fun getGuardListLiveData(): LiveData<PageBean<GuardAvatar>> = guardList

    /** True when the upgrade series is now in use, false for the default series. */
    fun getUsePrivilegeLiveData(): LiveData<Boolean> = usePrivilege

    fun getBalanceNotEnoughLiveData(): LiveData<Boolean> = balanceNotEnough

    fun setAnchorName(anchorName: String) {
        this.anchorName = anchorName
    }

    fun loadGuardianOptions() {
        requests.add(
            GiftApi.GuardTimeService.getGuardianOptions(anchorName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ guardianOptions.value = it }, {})
        )
    }

    /** The first three guards, with the total. */
    fun loadGuardList() {
        requests.add(
            GiftApi.GuardTimeService.getGuardList(anchorName, 0, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ guardList.value = it }, {})
        )
    }

    /**
     * Opens or renews tier guardianId for a month; the tiers and guards are loaded again after.
     */
    fun openGuard(guardianId: String, vid: String) {
        requests.add(
            GuardRepository.buyGuard(guardianId.toInt(), anchorName, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        openGuard.value = it.data
                        loadGuardianOptions()
                        loadGuardList()
                    } else if (it.code == "E_ASSET_ECOIN_NOT_ENOUGH") {
                        balanceNotEnough.value = true
                    }
                }, {})
        )
    }

    /** type 0 uses the tier's default series, 1 its upgrade series. */
    fun usePrivilege(vid: String, guardianId: Int, type: Int) {
        requests.add(
            GiftApi.GuardTimeService.usePrivilege(anchorName, vid, guardianId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ usePrivilege.value = type == 1 }, {})
        )
    }

    override fun onCleared() {
        requests.clear()
    }
}
