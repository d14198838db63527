package com.qz.video.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brivatix.common.util.ToastUtil
import com.lorvedor.sdk.im.EVIMClient
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.bean.CaptureAccountInfoEntity
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.jetpackmvvm.launchRequest
import com.talteren.network.repository.CaptureAccountRepository

/** The capture account bound to the user (or the anchor the user captures for): loading it and binding one by its ID and password. */
class HomePageViewModel : BaseViewModel() {
    private val captureAccountInfo = MutableLiveData<CaptureAccountInfoEntity>()
    private val notBound = MutableLiveData<Boolean>()
    private val bindResult = MutableLiveData<Boolean>()

    /** The bound account, when there is one. */
    fun getCaptureAccountInfoLiveData(): LiveData<CaptureAccountInfoEntity> = captureAccountInfo

    /** Set when no account is bound. */
    fun getNotBoundLiveData(): LiveData<Boolean> = notBound

    /** Whether a bind went through; a failure shows the server's message. */
    fun getBindResultLiveData(): LiveData<Boolean> = bindResult

    fun loadCaptureAccountInfo() = launchRequest({ CaptureAccountRepository.getCaptureAccountInfo() }, {
        if (it.captureUserInfo != null) bound(it) else notBound.value = true
    })

    /** The anchor the signed-in user captures for: the same binding, seen from its capture account. */
    fun loadCapturedAnchor() = launchRequest({ CaptureAccountRepository.fetchCaptureAccount() }, {
        if (it.userInfo != null) bound(it) else notBound.value = true
    })

    /**
     * A binding is kept for the remote control's messages as it is shown, and its channel is listened on, where the
     * anchor and its capture account tell each other (CaptureMessageParser reads it).
     */
    private fun bound(info: CaptureAccountInfoEntity) {
        AppLocalConfig.setCaptureAccountInfo(info)
        EVIMClient.getInstance().subscribe(info.captureChannel)
        captureAccountInfo.value = info
    }

    fun bindCaptureAccount(id: String, password: String) =
        launchRequest({ CaptureAccountRepository.loginByToken(id, password) }, { bindResult.value = true }, {
            ToastUtil.show(EVBaseNetworkClient.getContext(), it.message)
            bindResult.value = false
        })
}
