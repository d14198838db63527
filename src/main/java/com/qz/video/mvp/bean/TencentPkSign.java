/*
 * Holds one signature string, readable only through its getter.
 */
package com.qz.video.mvp.bean;

/**
 * 腾讯云签名
 */
public class TencentPkSign {
    private String userSign;

    public String getUserSign() {
        return userSign;
    }
}
