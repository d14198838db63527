/*
 * Draws text with an outline when the boolean attribute is set. The view is drawn twice per frame:
 * first with a thick FILL_AND_STROKE paint and a shadow in the current text color, then with a
 * thin white fill on top. The text color is changed between passes by writing TextView's internal
 * current color field, since super.onDraw takes its paint color from it. Without the attribute it
 * draws like a plain text view.
 */
package com.qz.video.view.gift.anim

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.well.model.R
import kotlin.jvm.JvmOverloads
import kotlin.properties.Delegates

class GiftStrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The same TextPaint that TextView draws with, so style changes here reach super.onDraw.
     */
    private var paint: TextPaint = getPaint()

    private var mStrokeColor by Delegates.notNull<Int>()
    private var mTextColor by Delegates.notNull<Int>()
    private var drawStokeLine by Delegates.notNull<Boolean>()

    init {
        //获取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GiftStrokeTextView)
        mStrokeColor = typedArray.getColor(2, Color.WHITE)
        mTextColor = typedArray.getColor(1, Color.WHITE)
        drawStokeLine =
            typedArray.getBoolean(0, false);
        typedArray.recycle()
    }

    /**
     * Any reflection failure is ignored and only the paint color is set.
     */
    private fun setTextColorByReflection(textColor: Int) {
        try {
            val textColorField = android.widget.TextView::class.java.getDeclaredField("mCurTextColor")
            textColorField.isAccessible = true
            textColorField.set(this, textColor);
            textColorField.isAccessible = false;
        } catch (e: Exception) {
        }
        paint.setColor(textColor);
    }

    override fun onDraw(canvas: Canvas?) {
        if (drawStokeLine) {
            val outlineColor = currentTextColor
            // The stroke width of 5px makes the first pass wider than the glyphs, which forms the
            // outline.
            paint.setStrokeWidth(5f);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setShadowLayer(1f, 0f, 4f, Color.parseColor("#ffffc8df"))


            super.onDraw(canvas)
            setTextColorByReflection(Color.WHITE);
            // Zero stroke width keeps the white second pass at glyph size, so the outline shows
            // around it.
            paint.setStrokeWidth(0f);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            super.onDraw(canvas)
            // Restored, or the next frame's outline would be drawn white as well.
            setTextColorByReflection(outlineColor)
            return
        }
        super.onDraw(canvas)
    }
}
