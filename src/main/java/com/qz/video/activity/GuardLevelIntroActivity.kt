package com.qz.video.activity

import androidx.appcompat.app.AppCompatActivity

/** The guard and fans group levels explained; "guard_or_fan" picks which. */
class GuardLevelIntroActivity : AppCompatActivity()
