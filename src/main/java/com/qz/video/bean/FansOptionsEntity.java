/*
 * Describes one fan group: its id, name, level, this month's experience and rank, member count, a
 * page of members and a list of price tiers. FansCostEntity is one tier with a name, a price and
 * an expiry value.
 */
package com.qz.video.bean;

import com.talteren.network.bean.PageBean;
import java.util.List;

/**
 * 粉丝团信息
 */
public class FansOptionsEntity {
    // 粉丝团 id
    private long fid;
    private String name;
    private int level;
    private long thisMonthExp;
    private long thisMonthRank;
    private int totalMembers;
    private PageBean<MineFansGroupEntity> memberList;
    /**
     * Stays null until filled, so code walking the tiers needs a null check.
     */
    private List<FansCostEntity> costList;

    public long getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public long getThisMonthExp() {
        return thisMonthExp;
    }

    public long getThisMonthRank() {
        return thisMonthRank;
    }

    public int getTotalMembers() {
        return totalMembers;
    }

    public PageBean<MineFansGroupEntity> getMemberList() {
        return memberList;
    }

    public List<FansCostEntity> getCostList() {
        return costList;
    }

    /**
     * 粉丝团档位
     */
    public static class FansCostEntity {
        private String name;
        private long price;
        // 0 为未加入
        private long expireAt;

        public String getName() {
            return name;
        }

        public long getPrice() {
            return price;
        }

        public long getExpireAt() {
            return expireAt;
        }
    }
}
