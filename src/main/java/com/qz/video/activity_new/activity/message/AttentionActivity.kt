package com.qz.video.activity_new.activity.message

import androidx.appcompat.app.AppCompatActivity

/** The users that the user of extra extra_user_id follows. */
class AttentionActivity : AppCompatActivity()
