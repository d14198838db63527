/*
 * Pages followed one-to-one users: a list plus next, an int paging value returned as stored.
 */
package com.qz.video.bean.solo;

import com.talteren.network.bean.OneToOneEntity;
import java.util.List;

/**
 * 关注的一对一用户列表
 */
public class OneToOneArrayEntity {
    private List<OneToOneEntity> list;
    private int next;

    public List<OneToOneEntity> getList() {
        return list;
    }

    public int getNext() {
        return next;
    }
}
