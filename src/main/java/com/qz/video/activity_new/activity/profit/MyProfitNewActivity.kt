package com.qz.video.activity_new.activity.profit

import androidx.appcompat.app.AppCompatActivity

/** The user's earnings. */
class MyProfitNewActivity : AppCompatActivity()
