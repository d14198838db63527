/*
 * Holds a list of AttentionEntity with next and count; there are no setters, so app code only
 * reads them.
 */
package com.talteren.network.bean;

import java.util.List;

/**
 * 关注用户列表
 */
public class AttentionEntityArray {
    private List<AttentionEntity> list;
    private int next;
    private int count;

    public List<AttentionEntity> getList() {
        return list;
    }

    public int getNext() {
        return next;
    }

    public int getCount() {
        return count;
    }
}
