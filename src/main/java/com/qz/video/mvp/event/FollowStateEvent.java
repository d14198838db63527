/*
 * An unchanging event carrying a user name and whether that user is now followed; only the
 * constructor sets the fields.
 */
package com.qz.video.mvp.event;

/**
 * 关注状态改变
 */
public class FollowStateEvent {
    private String name;
    private boolean followed;

    public FollowStateEvent(String name, boolean followed) {
        this.name = name;
        this.followed = followed;
    }

    public String getName() {
        return name;
    }

    public boolean isFollowed() {
        return followed;
    }
}
