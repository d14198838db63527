/*
 * Publishing requirement states, held as public int fields that callers read and write directly.
 */
package com.qz.video.bean.video2;

/**
 * 发布权限, 2 为已完成
 */
public class LiveAuth {
    public int bindPhone;
    public int certification;
    public int imageVideo;
}
