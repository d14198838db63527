/*
 * Wraps the backpack tool list and returns it as stored, or null if none was set.
 */
package com.qz.video.bean.gift;

import java.util.List;

/**
 * 背包道具列表
 */
public class PackageToolArrayEntity {
    private List<PackageToolEntity> list;

    public List<PackageToolEntity> getList() {
        return list;
    }
}
