/*
 * Pages solo anchors with a list and a next value, and the list is null if absent.
 */
package com.qz.video.bean.solo2;

import com.talteren.network.bean.SoloEntity;
import java.util.List;

/**
 * 一对一主播列表, next 小于 0 为没有更多
 */
public class SoloArrayEntity {
    private List<SoloEntity> list;
    private int next;

    public List<SoloEntity> getList() {
        return list;
    }

    public int getNext() {
        return next;
    }
}
