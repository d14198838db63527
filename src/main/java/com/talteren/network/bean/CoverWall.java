package com.talteren.network.bean;

import java.io.Serializable;

/**
 * A picture of the user's cover wall. type 0: a cover (url or local path), type 1: the tile that
 * adds one; active marks the one in use; auditStatus is its review state.
 */
public class CoverWall implements Serializable {
    private int id;
    private int type;
    private String cover;
    private int auditStatus;
    private boolean active;

    public CoverWall() {
    }

    public CoverWall(String cover) {
        this.cover = cover;
    }

    public CoverWall(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getCover() {
        return cover;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public boolean getActive() {
        return active;
    }
}
