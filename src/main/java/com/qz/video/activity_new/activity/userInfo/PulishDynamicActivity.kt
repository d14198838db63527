package com.qz.video.activity_new.activity.userInfo

import androidx.appcompat.app.AppCompatActivity

/** Writes a new post. */
class PulishDynamicActivity : AppCompatActivity()
