/*
 * Holds one guard user's profile and guard state: name, nickname, avatar, level, guard level,
 * guard type, advance type, expiry time and followed flag. All fields are read-only through
 * getters.
 */
package com.qz.video.bean.guard;

/**
 * 守护用户
 */
public class GuardUserEntity {
    private String name;
    private String nickname;
    private String logoUrl;
    private int level;
    private int guardianLevel;
    // 1 默默守护, 2 一生守护, 3 珍爱守护
    private int guardianType;
    /**
     * guardianAdvanceType is an int separate from guardianType, and this class does not define its
     * values.
     */
    private int guardianAdvanceType;
    private long expireTime;
    private boolean followed;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getLevel() {
        return level;
    }

    public int getGuardianLevel() {
        return guardianLevel;
    }

    public int getGuardianType() {
        return guardianType;
    }

    public int getGuardianAdvanceType() {
        return guardianAdvanceType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isFollowed() {
        return followed;
    }
}
