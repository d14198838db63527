/*
 * Copies picker results into MediaInfo, one per item and in the same order, taking availablePath
 * as the file.
 */
package com.prirara.furo.mediaselector

import com.luck.picture.lib.entity.LocalMedia
import com.prirara.furo.mediaselector.bean.MediaInfo

object MediaInfoConverter {
    fun toMediaInfo(media: LocalMedia): MediaInfo =
        MediaInfo(media.availablePath, media.mimeType, media.width, media.height, media.duration, media.size)

    fun toMediaInfoList(list: List<LocalMedia>): ArrayList<MediaInfo> = list.mapTo(ArrayList()) { toMediaInfo(it) }
}
