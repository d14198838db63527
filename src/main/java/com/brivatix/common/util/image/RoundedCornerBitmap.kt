/*
 * Makes a new ARGB_8888 bitmap the size of the source and paints the source into a rounded
 * rectangle through a clamped shader, so the area outside the corners stays transparent.
 */
package com.brivatix.common.util.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

/** Copies of a bitmap with rounded corners. */
class RoundedCornerBitmap(private val source: Bitmap) {

    fun toRounded(radius: Int): Bitmap {
        val out = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val rect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        // The same radius is used on both axes; 0 gives square corners.
        Canvas(out).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        return out
    }
}
