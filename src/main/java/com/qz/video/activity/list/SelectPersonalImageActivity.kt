package com.qz.video.activity.list

import androidx.appcompat.app.AppCompatActivity

/** Picks images for the user's personal album. */
class SelectPersonalImageActivity : AppCompatActivity()
