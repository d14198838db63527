/*
 * Describes one gift message: the gift id, picture and animation links, cost data and several
 * short-named fields. gdid is a public field with no accessors, while every other field has a
 * getter and setter, so an instance can be built or changed one field at a time.
 */
package com.qz.video.bean.socket;

/**
 * 礼物消息
 */
public class ChatGiftEntity {
    // 礼物 id
    public int gdid;
    private int gtp;
    private int gcnt;
    private String gnm;
    private String goodsPicUrl;
    /**
     * Both links are kept as plain strings, and nothing here checks them.
     */
    private String goodsAniUrl;
    private String nk;
    private String ulg;
    private int anitype;
    private int costtype;
    /**
     * cost and costtype are separate ints, and this class keeps no rule linking them.
     */
    private int cost;
    private int type;

    public int getGtp() {
        return gtp;
    }

    public void setGtp(int gtp) {
        this.gtp = gtp;
    }

    public int getGcnt() {
        return gcnt;
    }

    public void setGcnt(int gcnt) {
        this.gcnt = gcnt;
    }

    public String getGnm() {
        return gnm;
    }

    public void setGnm(String gnm) {
        this.gnm = gnm;
    }

    public String getGoodsPicUrl() {
        return goodsPicUrl;
    }

    public void setGoodsPicUrl(String goodsPicUrl) {
        this.goodsPicUrl = goodsPicUrl;
    }

    public String getGoodsAniUrl() {
        return goodsAniUrl;
    }

    public void setGoodsAniUrl(String goodsAniUrl) {
        this.goodsAniUrl = goodsAniUrl;
    }

    public String getNk() {
        return nk;
    }

    public void setNk(String nk) {
        this.nk = nk;
    }

    public String getUlg() {
        return ulg;
    }

    public void setUlg(String ulg) {
        this.ulg = ulg;
    }

    public int getAnitype() {
        return anitype;
    }

    public void setAnitype(int anitype) {
        this.anitype = anitype;
    }

    public int getCosttype() {
        return costtype;
    }

    public void setCosttype(int costtype) {
        this.costtype = costtype;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
