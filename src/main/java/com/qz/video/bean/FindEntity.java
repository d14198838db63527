/*
 * Carries one posted video item with its poster, video and share links, and its counters. UserInfo
 * is also Serializable, which Java serialization of the outer object needs because the outer
 * object holds one.
 */
package com.qz.video.bean;

import java.io.Serializable;

/**
 * 动态
 */
public class FindEntity implements Serializable {
    private int tid;
    private UserInfo userInfo;
    // 视频地址
    private String video;
    private String shareUrl;
    private boolean liked;
    private int likes;
    private int replies;

    public int getTid() {
        return tid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getVideo() {
        return video;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * liked, likes, replies and the poster's followed flag are the only fields with setters, so
     * they can change in place after the item exists.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * The count is set independently of liked, so keeping the two in step is up to the caller.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    /**
     * 动态发布者
     */
    public static class UserInfo implements Serializable {
        private String name;
        private String logoUrl;
        private boolean followed;

        public String getName() {
            return name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public boolean isFollowed() {
            return followed;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }
    }
}
