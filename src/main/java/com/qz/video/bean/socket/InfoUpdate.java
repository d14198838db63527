/*
 * Carries live room counter updates: two long counts and an anchor experience progress int, all
 * read-only.
 */
package com.qz.video.bean.socket;

/**
 * 直播间信息更新
 */
public class InfoUpdate {
    private long riceRoll_count;
    private long watching_count;
    private int anchor_exp_progress;

    public long getRiceRoll_count() {
        return riceRoll_count;
    }

    public long getWatching_count() {
        return watching_count;
    }

    public int getAnchor_exp_progress() {
        return anchor_exp_progress;
    }
}
