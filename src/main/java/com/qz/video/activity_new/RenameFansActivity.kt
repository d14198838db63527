package com.qz.video.activity_new

import androidx.appcompat.app.AppCompatActivity

/** Renames the fans group named by "fans_group_name". */
class RenameFansActivity : AppCompatActivity()
