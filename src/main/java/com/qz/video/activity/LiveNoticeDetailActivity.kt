/*
 * Shows the live notice detail screen as one full-screen text view that holds its title string.
 */
package com.qz.video.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.well.model.R

/**
 * 直播预告详情（extra_live_notice_id）
 */
class LiveNoticeDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The text view itself is the whole content view, and no layout file is inflated.
        setContentView(TextView(this).apply { setText(R.string.live_notice_title) })
    }
}
