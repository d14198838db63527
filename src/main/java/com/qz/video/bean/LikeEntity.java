package com.qz.video.bean;

/**
 * 点赞结果, data 为点赞数
 */
public class LikeEntity {
    private int data;

    public int getData() {
        return data;
    }
}
