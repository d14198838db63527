package com.qz.video.mvp.activity

import androidx.appcompat.app.AppCompatActivity

/** Changes the user's avatar (result extra avatarUrl). */
class ChangeAvatarActivity : AppCompatActivity()
