package com.qz.video.mvp.bean;

/**
 * 拉黑结果
 */
public class SlideBean {
    private boolean data;

    /** Whether the user is on the blacklist now. */
    public boolean getData() {
        return data;
    }
}
