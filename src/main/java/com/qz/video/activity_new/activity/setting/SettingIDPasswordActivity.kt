package com.qz.video.activity_new.activity.setting

import android.content.Context
import android.content.Intent
import com.qz.video.activity_new.activity.password.BaseSetPasswordActivity

/** Sets the password of an account that has none yet, right after it signed in. */
class SettingIDPasswordActivity : BaseSetPasswordActivity() {
    companion object {
        fun startActivity(context: Context, name: String) {
            context.startActivity(Intent(context, SettingIDPasswordActivity::class.java).putExtra("name", name))
        }
    }
}
