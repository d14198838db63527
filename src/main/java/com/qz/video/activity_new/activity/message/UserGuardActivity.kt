package com.qz.video.activity_new.activity.message

import androidx.appcompat.app.AppCompatActivity

/** The anchors the user guards. */
class UserGuardActivity : AppCompatActivity()
