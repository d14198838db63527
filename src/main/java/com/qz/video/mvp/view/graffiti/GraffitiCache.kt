package com.qz.video.mvp.view.graffiti

import android.graphics.Bitmap

/**
 * The graffiti gifts' pictures by gift id, loaded once and shared.
 */
object GraffitiCache {
    val bitmaps = HashMap<Int, Bitmap>()
}
