/*
 * Plain holder of a video id, a host address and a port. VideoEntity.getVideoEntity2 fills it
 * through the three setters.
 */
package com.qz.video.bean.video2;

/**
 * 聊天室连接用的视频信息
 */
public class VideoEntity2 {
    private String vid;
    private String hcs_ip;
    /**
     * Kept as an int, so an unset port reads as 0.
     */
    private int hcs_port;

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
