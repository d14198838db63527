/*
 * Carries the list of watching users, typed by another module's WatchingUserEntity, or null if
 * absent.
 */
package com.qz.video.bean.socket;

import com.brivatix.resources.bean.WatchingUserEntity;
import java.util.List;

/**
 * 进入聊天室成功
 */
public class JoinOk {
    private List<WatchingUserEntity> watching_list;

    public List<WatchingUserEntity> getWatching_list() {
        return watching_list;
    }
}
