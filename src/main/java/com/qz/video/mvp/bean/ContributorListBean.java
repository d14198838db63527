/*
 * An entry pairing a user with its place in the list; index is the only field with a setter.
 */
package com.qz.video.mvp.bean;

/**
 * 贡献榜条目
 */
public class ContributorListBean {
    private ContributorUser user;
    // 名次, 从 1 开始
    private int index;

    public ContributorUser getUser() {
        return user;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
