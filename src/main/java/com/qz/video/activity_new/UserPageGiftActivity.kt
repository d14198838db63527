package com.qz.video.activity_new

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** The gifts a user (extra extra_user_id, IM user extra_im_user_id) has received. */
class UserPageGiftActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, userId: String?, imUserId: String?) {
            context.startActivity(
                Intent(context, UserPageGiftActivity::class.java).putExtra("extra_user_id", userId).putExtra("extra_im_user_id", imUserId)
            )
        }
    }
}
