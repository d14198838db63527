/*
 * Holds one int state, which is 0 until set.
 */
package com.qz.video.bean.socket;

/**
 * 爆奖状态, 1 为爆奖中
 */
public class ExplosionlotteryEntity {
    private int explosion;

    public int getExplosion() {
        return explosion;
    }
}
