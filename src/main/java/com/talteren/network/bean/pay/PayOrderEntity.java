/*
 * A read-only payment order. All seven fields are strings with getters only, so they are handed to
 * the payment SDK exactly as they were set, and timestamp stays a string. A field the chosen
 * channel does not fill stays null.
 */
package com.talteren.network.bean.pay;

/**
 * 充值订单: orderInfo 交给支付宝; 微信用其余各项
 */
public class PayOrderEntity {
    private String orderInfo;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
