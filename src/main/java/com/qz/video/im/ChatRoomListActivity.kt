/*
 * Shows the message centre in a frame container built in code.
 */
package com.qz.video.im

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.qz.video.im.fragment.MessageCenterFragment

/** The user's private chats and message groups. */
class ChatRoomListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container gets an id of its own because the fragment transaction finds its target by
        // id.
        val container = FrameLayout(this).apply { id = android.R.id.content + 1 }
        setContentView(container)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager has already restored it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(container.id, MessageCenterFragment.newInstance()).commit()
        }
    }
}
