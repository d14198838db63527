/*
 * Returns only the balance left after joining, as a long.
 */
package com.qz.video.bean.pay;

/**
 * 加入粉丝团结果
 */
public class BuyFanResultEntity {
    // 剩余易币
    private long balance;

    public long getBalance() {
        return balance;
    }
}
