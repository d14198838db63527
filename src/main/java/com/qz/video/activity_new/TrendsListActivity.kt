/*
 * Shows the trends list screen as one full-screen text view that holds its title string.
 */
package com.qz.video.activity_new

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.well.model.R

/**
 * 动态列表
 */
class TrendsListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.trends_list_title) })
    }
}
