package com.lorvedor.module.livestudio.bean

import com.lorvedor.module.livestudio.adapter.ScrollableLiveStudioAdapter

/**
 * One room page of the scrollable studio.
 */
data class LiveScrollBean(
    val vid: String,
    val studioType: ScrollableLiveStudioAdapter.StudioType
)
