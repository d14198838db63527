/*
 * Holds one fan group's name and level together with a page of its members. Every field has only a
 * getter.
 */
package com.qz.video.bean;

import com.talteren.network.bean.PageBean;

/**
 * 粉丝团成员列表
 */
public class FansMemberEntity {
    private String groupName;
    private int level;
    private PageBean<MineFansGroupEntity> memberList;

    public String getGroupName() {
        return groupName;
    }

    public int getLevel() {
        return level;
    }

    public PageBean<MineFansGroupEntity> getMemberList() {
        return memberList;
    }
}
