package com.lorvedor.module.livestudio.model

import com.lorvedor.module.livestudio.api.GiftApi
import com.lorvedor.module.livestudio.bean.message.RoomManager
import com.lorvedor.sdk.network.session.UserSession
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.bean.Manager
import com.talteren.network.jetpackmvvm.BaseViewModel
import core.net.rx.observer.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RoomManagerModel : BaseViewModel() {
    fun loadManagers(
            roomId: String? = null,
            onLoaded: ((ArrayList<Manager>) -> Unit)? = null
    ) {
        GiftApi.GuardTimeService.getRoomManagers(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ManagerListObserver(roomId, onLoaded))
    }

    private class ManagerListObserver(
            private val roomId: String?,
            private val onLoaded: ((ArrayList<Manager>) -> Unit)?
    ) : ResultObserver<RoomManager, Any>() {
        override fun onSuccess(t: RoomManager) {
            AppLocalConfig.setCachedManagers(t.superManagers)
            if (!roomId.isNullOrEmpty() && roomId != UserSession.getUserName()) {
                t.managers?.forEach {
                    if (it.name != null && it.name == UserSession.getUserName()) {
                        AppLocalConfig.addAnchorManager(
                                roomId,
                                false
                        )
                    }
                }
                onLoaded?.invoke(t.managers)
            } else {
                val result = arrayListOf<Manager>().apply {
                    t.managers?.let {
                        addAll(it)
                    }
                    try {
                        for (index in 0 until t.userSuperManagers.size) {
                            t.userSuperManagers[index].isUserSuperManager = true
                        }
                        addAll(t.userSuperManagers)
                    } catch (e: Exception) {
                    }
                }
                AppLocalConfig.updateManagers(result)
                onLoaded?.invoke(result)
            }
        }
    }

}
