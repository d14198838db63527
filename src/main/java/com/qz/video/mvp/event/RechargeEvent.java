package com.qz.video.mvp.event;

/**
 * 打开充值
 */
public class RechargeEvent {
}
