package com.qz.video.activity.list

import androidx.appcompat.app.AppCompatActivity

/** Picks a city (result extra extra_key_select_city). */
class CitySelectListActivity : AppCompatActivity()
