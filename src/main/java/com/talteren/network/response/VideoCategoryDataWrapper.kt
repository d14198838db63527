package com.talteren.network.response

/**
 * 视频列表中的分类行
 */
class VideoCategoryDataWrapper(var videoCategoryList: ArrayList<TopicEntity>? = null)
