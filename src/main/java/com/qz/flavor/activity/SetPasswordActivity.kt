/*
 * Gives BaseSetPasswordActivity the activity_setting_password layout; onCreate only forwards to
 * the base.
 */
package com.qz.flavor.activity

import android.os.Bundle
import com.qz.video.activity_new.activity.password.BaseSetPasswordActivity

class SetPasswordActivity : BaseSetPasswordActivity() {

    override fun getLayoutId(): Int {
        return com.well.model.R.layout.activity_setting_password
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
