/*
 * Shows the user search screen as one full-screen text view that holds the search title string.
 */
package com.qz.video.activity_new

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.well.model.R

/**
 * 搜索用户
 */
class SearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.make_friend_search) })
    }
}
