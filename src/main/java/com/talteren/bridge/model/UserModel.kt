package com.talteren.bridge.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talteren.bridge.utils.AppLocalConfig
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.talteren.network.bean.MyAssetEntity
import com.talteren.network.bean.RechargeInfo
import com.talteren.network.repository.UserRepository
import com.talteren.network.response.IdentifyEntity
import com.talteren.network.response.UserInfoEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lib.core.base.prefs.AppPreferences

/**
 * A user's profile and the signed-in user's balances.
 */
class UserModel : ViewModel() {

    /** Loads [userId]'s full profile; [onError] gets the server's message on a refusal. */
    fun loadUserInfo(userId: String?, onLoaded: (UserInfoEntity) -> Unit, onError: (String) -> Unit) {
        UserRepository.getUserInfoByAnchor(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<UserInfoEntity, Any>() {
                override fun onSuccess(t: UserInfoEntity) = onLoaded(t)

                override fun onFail(response: FailResponse<Any>?) = onError(response?.message ?: "")

                override fun onOtherError(e: Throwable) = onError(e.message ?: "")
            })
    }

    /** Reads the balances again and keeps them where the gift screens look; [onDone] follows. */
    fun refreshUserAsset(onDone: () -> Unit) {
        UserRepository.getMyAssets()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<MyAssetEntity, Any>() {
                override fun onSuccess(t: MyAssetEntity) {
                    val prefs = AppPreferences.getInstance(EVBaseNetworkClient.getContext())
                    prefs.putLong("key_param_asset_e_coin_account", t.ecoin)
                    prefs.putLong("key_param_asset_barley_account", t.barley)
                    AppLocalConfig.saveMyAsset(t)
                    onDone()
                }
            })
    }

    private val rechargeInfos = MutableLiveData<List<RechargeInfo>>()

    /** The first-recharge awards of the recharge options, as last loaded. */
    fun rechargeInfoLiveData(): LiveData<List<RechargeInfo>> = rechargeInfos

    fun loadRechargeInfo() {
        UserRepository.getRechargeRecords()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ArrayList<RechargeInfo>, Any>() {
                override fun onSuccess(t: ArrayList<RechargeInfo>) {
                    rechargeInfos.value = t
                }
            })
    }

    /** Whether the viewer has identified the stealth user [userId] in room [vid]; [onLoaded] gets it. */
    fun checkIdentify(userId: String, vid: String, onLoaded: (IdentifyEntity) -> Unit) {
        UserRepository.getIdentify(userId, vid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<IdentifyEntity, Any>() {
                override fun onSuccess(t: IdentifyEntity) = onLoaded(t)
            })
    }

    /**
     * A user's profile as seen in the room of [anchorName]: by IM user when [imUser] is given,
     * else by name.
     */
    fun getUserInfo(imUser: String?, userName: String?, anchorName: String?, onLoaded: (UserInfoEntity) -> Unit) {
        (if (imUser.isNullOrEmpty()) UserRepository.getUserInfoByAnchor(userName, anchorName)
        else UserRepository.getUserInfoSimple(imUser))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<UserInfoEntity, Any>() {
                override fun onSuccess(t: UserInfoEntity) = onLoaded(t)
            })
    }
}
