/*
 * Shows one plain text view filled with the intent's extra_message_group_name extra, empty when
 * the extra is missing; the screen does nothing more.
 */
package com.qz.video.activity_new.activity.message

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * 新朋友
 */
class NewFriendsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getStringExtra("extra_message_group_name") })
    }
}
