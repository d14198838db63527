package com.qz.video.activity

import androidx.appcompat.app.AppCompatActivity

/** Picks the user's interest tags (extras extra_user_tag_list_name, extra_user_tag_list_id). */
class UserTagSetActivity : AppCompatActivity()
