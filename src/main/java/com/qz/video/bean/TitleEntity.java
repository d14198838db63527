/*
 * Pairs a tab title with a count. The name is fixed at construction, while the count can be
 * updated through setNum.
 */
package com.qz.video.bean;

/**
 * 标签页标题与未读数
 */
public class TitleEntity {
    private String name;
    private int num;

    public TitleEntity(String name, int num) {
        this.name = name;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
