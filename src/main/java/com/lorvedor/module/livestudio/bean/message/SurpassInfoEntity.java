/*
 * Seat surpass cost answer, keeping needEcoin as text with plain accessors.
 */
package com.lorvedor.module.livestudio.bean.message;

/**
 * 抢座所需金币
 */
public class SurpassInfoEntity {
    private String needEcoin;

    public String getNeedEcoin() {
        return needEcoin;
    }

    public void setNeedEcoin(String needEcoin) {
        this.needEcoin = needEcoin;
    }
}
