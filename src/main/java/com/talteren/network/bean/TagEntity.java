/*
 * A serializable tag with a settable integer id and name, so it can be passed whole between
 * components and edited in place.
 */
package com.talteren.network.bean;

import java.io.Serializable;

/**
 * 用户标签
 */
public class TagEntity implements Serializable {
    private int tagid;
    private String tagname;

    public int getTagid() {
        return tagid;
    }

    public void setTagid(int tagid) {
        this.tagid = tagid;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }
}
