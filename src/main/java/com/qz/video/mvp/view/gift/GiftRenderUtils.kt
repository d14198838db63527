package com.qz.video.mvp.view.gift

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * 礼物帧动画: 已下载的礼物动画是 files/gift_anim/<礼物 id>/ 下按文件名排序的 png 帧。
 * 解码过的帧缓存到 release。
 */
object GiftRenderUtils {
    private val frames = HashMap<Int, List<Bitmap>>()

    /** Empty when the gift has no frames on the device. */
    @Synchronized
    fun frames(context: Context, giftId: Int): List<Bitmap> {
        frames[giftId]?.let { return it }
        val files = File(context.filesDir, "gift_anim/$giftId").listFiles { file -> file.name.endsWith(".png") }
            ?: return emptyList()
        val decoded = files.sortedBy { it.name }.mapNotNull { BitmapFactory.decodeFile(it.path) }
        frames[giftId] = decoded
        return decoded
    }

    @Synchronized
    fun release() {
        frames.values.forEach { list -> list.forEach { it.recycle() } }
        frames.clear()
    }
}
