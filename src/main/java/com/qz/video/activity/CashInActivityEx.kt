package com.qz.video.activity

import androidx.appcompat.app.AppCompatActivity

/** Buys e-coins. */
class CashInActivityEx : AppCompatActivity()
