/*
 * Shows one plain text view filled with the intent's extra_message_group_name extra. A missing
 * extra leaves the view empty, and the screen does nothing more.
 */
package com.qz.video.activity_new.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * 通知动态
 */
class NotificationTrendActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getStringExtra("extra_message_group_name") })
    }
}
