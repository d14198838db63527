/*
 * Holds a followed or suggested user's name, its live state and a check flag. Only check has a
 * setter, so it is the one field app code can change. Living groups the room's vid, status and
 * permission.
 */
package com.talteren.network.bean;

/**
 * 关注/推荐关注的用户
 */
public class AttentionEntity {
    private String name;
    // 正在直播
    private Living living;
    /**
     * False until setCheck sets it.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public Living getLiving() {
        return living;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * 直播状态, status 1 为直播中
     */
    public static class Living {
        private String vid;
        private int status;
        private int permission;

        public String getVid() {
            return vid;
        }

        public int getStatus() {
            return status;
        }

        public int getPermission() {
            return permission;
        }
    }
}
