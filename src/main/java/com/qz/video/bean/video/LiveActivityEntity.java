/*
 * Holds a live room activity's title, thumbnail and h5 value, exposed through getters only, with
 * no setters.
 */
package com.qz.video.bean.video;

/**
 * 直播间活动
 */
public class LiveActivityEntity {
    private String title;
    private String thumb;
    private String h5;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getH5() {
        return h5;
    }
}
