package com.qz.video.mvp.bean;

/**
 * 拉黑结果
 */
public class SlideBean {
    private boolean data;
}
