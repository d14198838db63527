package com.talteren.bridge.model

import com.lorvedor.sdk.network.observer.ResponseObserver
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.bean.AppInitEntity
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.remote.AppInitRepository

class AppInitModel : BaseViewModel() {
    // 进行app初始化
    fun loadAppInit(finish: (() -> Unit)?) {
        AppInitRepository.appInit().subscribe(object : ResponseObserver<AppInitEntity, Any>() {

            override fun onSuccess(t: AppInitEntity) {
                AppLocalConfig.apply {
                    setPrivacyPolicyUrl(t.privacyPolicyUrl)
                    setCopyRightDescUrl(t.copyrightDescUrl)
                    setUserProtocolUrl(t.userProtocolUrl)
                    setUserProtocolContent(t.welcomeDesc)
                }
            }

            // finish is called here, after super.onFinish(), rather than in onSuccess, so the
            // caller's callback is tied to the observer's finish step and not to a successful
            // response.
            override fun onFinish() {
                super.onFinish()
                finish?.invoke()
            }
        })
    }
}
