/*
 * One-shot screen capture. onBind wraps the binding intent in a ScreenRecordBinder. startRecord
 * builds a MediaProjection from the intent's consent and mirrors the screen into an ImageReader
 * through a virtual display. The first image that arrives is saved as a PNG in the cache folder,
 * after which everything is released. onUnbind also releases everything if no frame came.
 */
package com.lorvedor.module.livestudio.util.screenshots

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import java.io.File
import java.io.FileOutputStream

/**
 * Captures the screen once the binder is told to: the consent (resultCode, resultData) and the screen's
 * size come with the binding intent; the picture is saved as a PNG and its path posted on
 * "SCREEN_RECORD_SCREEN_SHOTS".
 */
class ScreenRecordService : Service() {
    /**
     * These three are set by startRecord and cleared by release, so calling release a second time
     * does nothing.
     */
    private var projection: MediaProjection? = null
    private var display: VirtualDisplay? = null
    private var reader: ImageReader? = null

    inner class ScreenRecordBinder(private val intent: Intent) : Binder() {
        fun startRecord() {
            val width = intent.getIntExtra("mScreenWidth", 0)
            val height = intent.getIntExtra("mScreenHeight", 0)
            val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            // The result code defaults to RESULT_CANCELED. resultData must be present, or the !!
            // throws.
            projection = manager.getMediaProjection(intent.getIntExtra("resultCode", Activity.RESULT_CANCELED), intent.getParcelableExtra("resultData")!!)
            // Holds at most two images. The listener runs on the main looper, so saving and file
            // writing happen on the main thread.
            reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2).also {
                it.setOnImageAvailableListener({ r -> save(r, width, height) }, Handler(Looper.getMainLooper()))
            }
            display = projection?.createVirtualDisplay(
                "screenshots", width, height, intent.getIntExtra("mScreenDensity", 0),
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader!!.surface, null, null
            )
        }
    }

    private fun save(r: ImageReader, width: Int, height: Int) {
        val image = r.acquireLatestImage() ?: return
        val plane = image.planes[0]
        // Rows may carry padding, so the bitmap is rowStride / pixelStride pixels wide for the
        // buffer to copy in. For example, a stride of 4352 bytes gives a 1088-pixel bitmap, which
        // is cropped back to width when compressing.
        val bitmap = Bitmap.createBitmap(plane.rowStride / plane.pixelStride, height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(plane.buffer)
        image.close()
        // Released after the first frame, so each startRecord yields one picture.
        release()
        val file = File(cacheDir, "screenshots/${System.currentTimeMillis()}.png").apply { parentFile?.mkdirs() }
        FileOutputStream(file).use { Bitmap.createBitmap(bitmap, 0, 0, width, height).compress(Bitmap.CompressFormat.PNG, 100, it) }
        LiveDataBusX.get().with("SCREEN_RECORD_SCREEN_SHOTS", String::class.java).postValue(file.absolutePath)
    }

    private fun release() {
        display?.release()
        reader?.close()
        projection?.stop()
        display = null
        reader = null
        projection = null
    }

    override fun onBind(intent: Intent): IBinder = ScreenRecordBinder(intent)

    override fun onUnbind(intent: Intent?): Boolean {
        release()
        return false
    }
}
