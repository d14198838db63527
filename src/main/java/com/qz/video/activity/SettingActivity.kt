package com.qz.video.activity

import androidx.appcompat.app.AppCompatActivity

/** The app's settings. */
class SettingActivity : AppCompatActivity()
