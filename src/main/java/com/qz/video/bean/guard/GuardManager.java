/*
 * Exposes the managers list as a public field, which is null unless assigned.
 */
package com.qz.video.bean.guard;

import java.util.List;

/**
 * 守护管理员列表
 */
public class GuardManager {
    public List<GuardListEntityArray.GuardEntity> managers;
}
