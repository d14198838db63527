/*
 * Contract for banner views that switch between a content area and a small image.
 */
package com.lorvedor.module.livestudio.view.banner

interface RankBannerItem {
    val type: String

    /**
     * 显示内容区域并隐藏小图
     */
    fun showWeekContent()
    /**
     * 显示小图并隐藏内容区域
     */
    fun showSmallImage()
}
