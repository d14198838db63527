/*
 * Carries a live video's id and its host address and port, and converts them into a VideoEntity2
 * for the chat room connection.
 */
package com.qz.video.bean.video;

import com.qz.video.bean.video2.VideoEntity2;

/**
 * 直播视频
 */
public class VideoEntity {
    private String vid;
    private String hcs_ip;
    private int hcs_port;

    /**
     * Builds a new VideoEntity2 from the three current fields on each call. Later changes to
     * either object do not reach the other.
     */
    public VideoEntity2 getVideoEntity2() {
        VideoEntity2 entity = new VideoEntity2();
        entity.setVid(vid);
        entity.setHcs_ip(hcs_ip);
        entity.setHcs_port(hcs_port);
        return entity;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getHcs_ip() {
        return hcs_ip;
    }

    public void setHcs_ip(String hcs_ip) {
        this.hcs_ip = hcs_ip;
    }

    public int getHcs_port() {
        return hcs_port;
    }

    public void setHcs_port(int hcs_port) {
        this.hcs_port = hcs_port;
    }
}
