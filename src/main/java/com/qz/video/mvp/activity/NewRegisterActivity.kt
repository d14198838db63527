package com.qz.video.mvp.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.well.model.R

/**
 * Registering (action_go_register) or resetting the password (action_reset_password) by phone.
 */
class NewRegisterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = if (intent.action == ACTION_RESET_PASSWORD) R.string.login_forget_password else R.string.login_register
        setContentView(TextView(this).apply { setText(title) })
    }

    companion object {
        const val ACTION_RESET_PASSWORD = "action_reset_password"
    }
}
