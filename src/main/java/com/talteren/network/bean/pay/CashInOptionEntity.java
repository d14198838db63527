/*
 * A read-only recharge option whose product id, price, coin amount and first-top-up flag have no
 * setters.
 */
package com.talteren.network.bean.pay;

/**
 * 充值选项, rmb 以分为单位
 */
public class CashInOptionEntity {
    private String productid;
    /**
     * For example, 600 here means 6.00 yuan.
     */
    private long rmb;
    private long ecoin;
    // 首充
    private boolean firstTopUp;

    public String getProductid() {
        return productid;
    }

    public long getRmb() {
        return rmb;
    }

    public long getEcoin() {
        return ecoin;
    }

    public boolean isFirstTopUp() {
        return firstTopUp;
    }
}
