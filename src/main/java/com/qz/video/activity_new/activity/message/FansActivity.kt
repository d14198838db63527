package com.qz.video.activity_new.activity.message

import androidx.appcompat.app.AppCompatActivity

/** The followers of the user of extra extra_user_id. */
class FansActivity : AppCompatActivity()
