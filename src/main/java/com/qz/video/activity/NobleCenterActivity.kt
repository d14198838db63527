package com.qz.video.activity

import androidx.appcompat.app.AppCompatActivity

/** The noble ranks and their privileges. */
class NobleCenterActivity : AppCompatActivity()
