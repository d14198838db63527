package com.qz.video.bean.event;

/**
 * 分享成功
 */
public class ShareEvent {
}
