/*
 * Holds one privilege row: a label, an image resource id and a lock value. The two-argument
 * constructor passes lock 0, so rows built that way are unlocked.
 */
package com.qz.video.bean.guard;

/**
 * 守护/粉丝团特权项
 */
public class GuardPrivilegeEntity {
    /**
     * Despite its name, stringRes holds the text itself as a String, not a resource id.
     */
    private String stringRes;
    private int imageRes;
    // 1 未解锁的高级特权
    private int lock;

    public GuardPrivilegeEntity(String stringRes, int imageRes) {
        this(stringRes, imageRes, 0);
    }

    public GuardPrivilegeEntity(String stringRes, int imageRes, int lock) {
        this.stringRes = stringRes;
        this.imageRes = imageRes;
        this.lock = lock;
    }

    public String getStringRes() {
        return stringRes;
    }

    public void setStringRes(String stringRes) {
        this.stringRes = stringRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getLock() {
        return lock;
    }
}
