package com.qz.video.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.qz.flavor.activity.AboutUsActivity
import com.well.model.R

/** The app's settings: about us. */
class SettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            id = R.id.setting_about_us
            setText(R.string.setting_about_us)
            setOnClickListener { startActivity(Intent(this@SettingActivity, AboutUsActivity::class.java)) }
        })
    }
}
