/*
 * Holds one row of a wealth or contribution ranking: position, the type string, profile fields,
 * several level numbers, a coin total, flags and a nested Live holding only a vid. Every field is
 * read through a getter, with no setters.
 */
package com.qz.video.bean;

/**
 * 财富/贡献榜用户
 */
public class NewAssetsRankUserEntity {
    private int rank;
    // consume, weekconsume, monthconsume, yearconsume 为送出榜
    private String type;
    private String nickname;
    private String logoUrl;
    private String gender;
    private int level;
    private int vipLevel;
    private int nobelLevel;
    private int anchorLevel;
    private int cert;
    /**
     * riceCoin is a long, so large totals do not wrap as an int would past 2147483647.
     */
    private long riceCoin;
    private boolean stealth;
    private boolean rich;
    private int userPendant;
    // 正在直播
    private Live live;

    public int getRank() {
        return rank;
    }

    public String getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getNobelLevel() {
        return nobelLevel;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public int getCert() {
        return cert;
    }

    public long getRiceCoin() {
        return riceCoin;
    }

    public boolean getStealth() {
        return stealth;
    }

    public boolean isRich() {
        return rich;
    }

    public int getUserPendant() {
        return userPendant;
    }

    /**
     * Returns null unless a live section was filled, so check it before calling getVid.
     */
    public Live getLive() {
        return live;
    }

    /**
     * 直播信息
     */
    public static class Live {
        private String vid;

        public String getVid() {
            return vid;
        }
    }
}
