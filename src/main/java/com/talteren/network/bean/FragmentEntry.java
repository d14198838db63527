/*
 * Holds a home tab's title and menu type; both setters return this, so an entry is built by
 * chaining, as in new FragmentEntry().setTitle(t).setSecondMenuType(n). The class is Serializable.
 */
package com.talteren.network.bean;

/**
 * 首页标签页
 */
public class FragmentEntry implements java.io.Serializable {
    private String title;
    // SecondMenuType 的 type
    private int secondMenuType;

    public FragmentEntry setTitle(String title) {
        this.title = title;
        return this;
    }

    public FragmentEntry setSecondMenuType(int secondMenuType) {
        this.secondMenuType = secondMenuType;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getSecondMenuType() {
        return secondMenuType;
    }
}
