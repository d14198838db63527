package com.qz.video.im

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** A private chat with the IM user of extra extra_im_user_id. */
class IMChatActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, imUserId: String?) {
            context.startActivity(Intent(context, IMChatActivity::class.java).putExtra("extra_im_user_id", imUserId))
        }
    }
}
