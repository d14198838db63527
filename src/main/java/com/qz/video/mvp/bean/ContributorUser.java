/*
 * A read-only description of one contributor for display: name, nickname, avatar URL, stealth flag
 * and noble level. There are no setters, so the fields keep whatever values they were filled with.
 */
package com.qz.video.mvp.bean;

/**
 * 贡献榜用户
 */
public class ContributorUser {
    private String name;
    private String nickname;
    private String logoUrl;
    // 神秘人
    private boolean stealth;
    private int nobleLevel;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    // 神秘人: shown without name or avatar
    public boolean getStealth() {
        return stealth;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }
}
