package com.lorvedor.module.livestudio.model

import com.lorvedor.module.livestudio.net.common.CommonLotusRepository
import com.talteren.network.AppResources
import com.talteren.network.bean.RoomBottomMenuEntity
import com.talteren.network.jetpackmvvm.BaseViewModel
import core.net.rx.observer.ResultObserver

class RoomBottomMenuVModel : BaseViewModel() {
    fun fetchBottomMenu(onDone: (() -> Unit)?) {
        CommonLotusRepository.getBottomMenu()
            .subscribe(BottomMenuObserver(onDone))
    }

    private class BottomMenuObserver(private val onDone: (() -> Unit)?) :
            ResultObserver<RoomBottomMenuEntity, Any>() {
        override fun onSuccess(t: RoomBottomMenuEntity) {
            AppResources.instance.saveBottomMenu(t)
            onDone?.invoke()
        }
    }
}
