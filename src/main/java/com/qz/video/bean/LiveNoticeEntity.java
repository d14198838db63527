/*
 * Holds only the id of one live notice, as a string.
 */
package com.qz.video.bean;

/**
 * 直播预告
 */
public class LiveNoticeEntity {
    private String nid;

    public String getNid() {
        return nid;
    }
}
