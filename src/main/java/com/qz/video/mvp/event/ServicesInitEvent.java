package com.qz.video.mvp.event;

/**
 * 第三方服务初始化
 */
public class ServicesInitEvent {
}
