package com.qz.video.activity_new

import androidx.appcompat.app.AppCompatActivity

/** The fans groups' ranking. */
class FansGroupRankActivity : AppCompatActivity()
