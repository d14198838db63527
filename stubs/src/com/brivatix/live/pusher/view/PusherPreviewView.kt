package com.brivatix.live.pusher.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorvedor.sdk.viewlibrary.extension.loadImage

/**
 * Where the anchor's camera preview is drawn. Stand-in: there is no camera or RTC engine here, so
 * the view shows the RTC background picture (or black) where the preview would be.
 */
class PusherPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val backgroundImage = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    init {
        setBackgroundColor(Color.BLACK)
        addView(backgroundImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The picture shown behind the preview; null or empty clears it. */
    fun setRTCBackground(url: String?) {
        if (url.isNullOrEmpty()) {
            backgroundImage.setImageDrawable(null)
        } else {
            backgroundImage.loadImage(url)
        }
    }
}
