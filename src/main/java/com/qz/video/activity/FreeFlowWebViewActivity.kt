package com.qz.video.activity

import androidx.appcompat.app.AppCompatActivity

/** The free data plan page (extra extra_free_flow_url). */
class FreeFlowWebViewActivity : AppCompatActivity()
