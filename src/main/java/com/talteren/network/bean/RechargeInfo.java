/*
 * Exposes one recharge option's reward plan and award list through getters only. getDetailList
 * hands back the stored list itself, so it can be null, and changes made to it reach this object.
 */
package com.talteren.network.bean;

import java.util.ArrayList;

/**
 * 首充奖励: 充值项 rechargeOptionId 的奖励 detailList, optionId 为奖励方案
 */
public class RechargeInfo {
    private String rechargeOptionId;
    private String optionId;
    private ArrayList<RechargeAward> detailList;

    public String getRechargeOptionId() {
        return rechargeOptionId;
    }

    public String getOptionId() {
        return optionId;
    }

    public ArrayList<RechargeAward> getDetailList() {
        return detailList;
    }
}
