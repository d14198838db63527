package com.qz.video.activity.list

import androidx.appcompat.app.AppCompatActivity

/** Picks a location (result extra extra_select_location). */
class LocationActivity : AppCompatActivity()
