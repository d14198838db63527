/*
 * Sets up a translucent SurfaceView, placed on top of its window, for marquee text. The
 * constructor copies styled attributes into the fields and registers the surface callbacks. setTet
 * passes text to updateText, which styles the paint and records the measurements. A MarqueeHandler
 * on the main looper answers messages whose what equals messageWhat by calling stopMarquee and
 * then onMarqueeListener's onFinished.
 */
package com.lorvedor.sdk.viewlibrary.view

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import lib.viewres.values.ids.StyleableRes

class SurfaceMarqueeView : SurfaceView, SurfaceHolder.Callback {

    private var text: String? = null
    private var textWidth = 0
    private var textHeight = 0
    private var maxWidth = 0

    constructor(context: Context?) : this(context, null)

    /**
     * Kotlin runs the property initializers and the init block before this body, so the defaults
     * written at the fields (textSize 100, speed 0 and so on) are overwritten here. With null
     * attrs each getter returns the fallback given, e.g. a text size of 48.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        val typedArray = context!!.obtainStyledAttributes(attrs, StyleableRes.SurfaceMarqueeView2)
        typedArray.apply {
            try {
                textColor = getColor(StyleableRes.SurfaceMarqueeView2_marqueeTextColor, Color.RED)
                textSize = getDimension(StyleableRes.SurfaceMarqueeView2_marqueeTextSize, 48f).toInt()
                isRepeat = getBoolean(StyleableRes.SurfaceMarqueeView2_marqueeIsRepeat, false)
                startPoint = getInt(StyleableRes.SurfaceMarqueeView2_marqueeStartPoint2, 0)
                direction = getInt(StyleableRes.SurfaceMarqueeView2_marqueeDirection2, 0)
                speed = getInt(StyleableRes.SurfaceMarqueeView2_marqueeSpeed, 20)
            }finally {
                // recycle sits in finally so the TypedArray is released even if a read throws.
                recycle()
            }
        }

        surfaceHolder = holder
        surfaceHolder!!.addCallback(this)
        // With the TRANSLUCENT format and z-order on top, the surface sits above the window and
        // its transparent pixels show what lies beneath.
        surfaceHolder!!.setFormat(PixelFormat.TRANSLUCENT)
        this.setZOrderOnTop(true)
    }

    val viewCache = mutableMapOf<Int, View?>()
    companion object{
    }

    private var textSize = 100

    private var textColor = Color.RED

    private val textPaintLazy = lazy {
        createMTextPaint()
    }

    private fun createMTextPaint(): TextPaint{
       return TextPaint()
    }

    private val textPaint get() = textPaintLazy.value

    /**
     * textSize and textColor are read at call time, so the values set by the constructor apply on
     * every call. An empty or null value zeroes both measurements and leaves maxWidth as it was.
     */
    private fun updateText(value: String?){
        text = value

        textPaint.apply {
            textSize = this@SurfaceMarqueeView.textSize.toFloat()
            color = this@SurfaceMarqueeView.textColor
            strokeWidth = 0.5F

            isFakeBoldText = true

            if (TextUtils.isEmpty(text)) {
                textWidth = 0
                textHeight = 0
            } else {
                textWidth = measureText(text).toInt()
                // fontMetrics.bottom is the lowest extent below the baseline, so textHeight holds
                // only the part under the baseline, not the full line height.
                textHeight = fontMetrics.bottom.toInt()

                var width: Int
                val manager = context
                    .getSystemService(Context.WINDOW_SERVICE) as WindowManager
                width = manager.defaultDisplay.width

                // A startPoint of 0 keeps maxWidth at 0. Any other value takes the full display
                // width, not this view's width, minus the horizontal padding, e.g. 1080 - 24 - 24
                // = 1032.
                if (startPoint == 0){
                    maxWidth = 0
                }else{
                    maxWidth = width - paddingLeft - paddingRight
                }

            }
        }
    }

    interface OnMarqueeListener {
        fun onFinished()
    }

    inner class MarqueeThread : Thread() {
    }

    fun stopMarquee() {
        if (marqueeThread != null) throw NullPointerException()

    }

    private val messageWhat = 100
    var onMarqueeListener: OnMarqueeListener? = null
    private val handler: MarqueeHandler

    /**
     * Bound to the main looper in init, so handleMessage, and with it onFinished, runs on the UI
     * thread whichever thread sends the message.
     */
    inner class MarqueeHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == messageWhat) {
                stopMarquee()
                onMarqueeListener?.onFinished()
            }
        }

    }

    init {
        handler = MarqueeHandler(Looper.getMainLooper())
    }

    private var isRepeat = false
    private var startPoint = 0
    private var direction = 0
    private var speed = 0
    private var marqueeThread: MarqueeThread? = null
    private var surfaceHolder: SurfaceHolder? = null
    fun setTet(msg:String){
        updateText(msg)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (marqueeThread != null) throw NullPointerException()

    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceHolder = holder
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        if (marqueeThread != null) throw NullPointerException()

    }


}
