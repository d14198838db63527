/*
 * Opens a black full-screen page whose VideoView plays the URL handed to launch, with the system
 * playback controls, and closes the page when the video ends.
 */
package com.talteren.bridge.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity

/** Plays one video full screen from its URL. */
class SimplePlayer : AppCompatActivity() {

    companion object {
        /**
         * Private, so launch is the only way the URL reaches onCreate.
         */
        private const val EXTRA_URL = "url"

        @JvmStatic
        fun launch(context: Context, url: String?) {
            // A null url is stored as is, and onCreate turns it into an empty string.
            context.startActivity(Intent(context, SimplePlayer::class.java).putExtra(EXTRA_URL, url))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val videoView = VideoView(this)
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            addView(videoView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        })
        videoView.setMediaController(MediaController(this))
        // Uri.parse needs a non-null string, hence the fallback when the extra is absent or null.
        videoView.setVideoURI(Uri.parse(intent.getStringExtra(EXTRA_URL) ?: ""))
        videoView.setOnCompletionListener { finish() }
        videoView.start()
    }
}
