package com.qz.video.activity_new

import androidx.appcompat.app.AppCompatActivity

/** The fan groups the user belongs to. */
class MyFansGroupActivity : AppCompatActivity()
