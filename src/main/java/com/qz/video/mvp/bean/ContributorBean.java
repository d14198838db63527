/*
 * Holds a page of contributor entries together with the viewer's own rank, score and rank text,
 * all read through getters only.
 */
package com.qz.video.mvp.bean;

import com.talteren.network.bean.PageBean;

/**
 * 贡献榜
 */
public class ContributorBean {
    private PageBean<ContributorListBean> users;
    // 自己的名次, 0 为未上榜
    private int rank;
    private long rankScore;
    private String rankDesc;

    public PageBean<ContributorListBean> getUsers() {
        return users;
    }

    public int getRank() {
        return rank;
    }

    public long getRankScore() {
        return rankScore;
    }

    public String getRankDesc() {
        return rankDesc;
    }
}
