package com.qz.video.view.gift.action.type;

/**
 * 礼物动画类型 (礼物的 anitype): 1 通知横幅, 2 表情, 其余为普通横幅。
 */
public enum AnimType {
    NORMAL, NOTIFICATION, EMOJI;

    public static AnimType from(int anitype) {
        if (anitype == 1) {
            return NOTIFICATION;
        }
        return anitype == 2 ? EMOJI : NORMAL;
    }
}
