package com.qz.video.activity_new

import com.qz.video.mvp.activity.NewRegisterActivity

/**
 * 找回ID密码: an ID account's password, reset with a code sent to the phone bound to it.
 */
class RetrieveIDPasswordActivity : NewRegisterActivity() {
    override val isRetrieveId = true
}
