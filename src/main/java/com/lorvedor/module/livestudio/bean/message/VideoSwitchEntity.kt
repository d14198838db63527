package com.lorvedor.module.livestudio.bean.message

/**
 * 直播间视频切换消息
 */
class VideoSwitchEntity
