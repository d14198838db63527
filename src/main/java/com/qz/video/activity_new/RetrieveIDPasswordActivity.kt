package com.qz.video.activity_new

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.well.model.R

/**
 * 找回ID密码
 */
class RetrieveIDPasswordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.login_retrieve_id) })
    }
}
